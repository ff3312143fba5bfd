/*
 * Calls the three HttpCommunication parsers on the home data URL, rebuilt by swapping CONSTS.HOST
 * for Urls.server. It checks the first top, icon and middle entries, whose image paths and links
 * are prefixed with the server and H5 addresses. A path with no data gives an empty list rather
 * than an exception.
 */
package com.gardetec.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gardetec.AppTestCase;
import com.gardetec.constants.CONSTS;
import com.gardetec.entity.IcoImgBean;
import com.gardetec.entity.MidImgBean;
import com.gardetec.entity.TopImgBean;

import org.junit.Test;

import java.util.List;

public class HttpCommunicationTest extends AppTestCase {

	@Test
	public void homeImageListsComeFromTheHomeJson() {
		String url = Urls.server + CONSTS.HOME_DATA_URI.substring(CONSTS.HOST.length());
		List<TopImgBean> top = HttpCommunication.getTopJsonData(url);
		assertEquals(1, top.size());
		assertEquals(Urls.server + "/img/a.png", top.get(0).topImgpath);
		assertEquals(Urls.H5 + "1", top.get(0).topLink);
		IcoImgBean icon = HttpCommunication.getIcoJsonData(url).get(0);
		assertEquals("通知公告", icon.icoName);
		assertEquals(Urls.server + "/img/b.png", icon.icoImgpath);
		MidImgBean middle = HttpCommunication.getMidJsonData(url).get(0);
		assertEquals("1", middle.midType);
		assertEquals(Urls.H5 + "30", middle.midLink);

		assertTrue(HttpCommunication.getTopJsonData(Urls.server + "/none").isEmpty());
	}
}
