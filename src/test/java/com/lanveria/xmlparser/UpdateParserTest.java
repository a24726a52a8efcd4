package com.lanveria.xmlparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanveria.common.AppDirs;
import com.lanveria.manager.HallManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class UpdateParserTest {

	private static void parse(String xml) throws Exception {
		new UpdateParser().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
	}

	@Test
	public void updateReplySetsTheHallUpdateState() throws Exception {
		parse("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<update>\n"
				+ "  <hasupdate>1</hasupdate>\n  <force>1</force>\n  <version>1.2.0</version>\n"
				+ "  <size>5.2</size>\n  <url>http://127.0.0.1:8080/hall/lanveria-hall.apk</url>\n"
				+ "  <description><![CDATA[<p>新的大厅 & more</p>]]></description>\n</update>");

		assertTrue(HallManager.hasNewVersion);
		assertTrue(HallManager.forceUpdate);
		assertEquals("1.2.0", HallManager.pendingText);
		assertEquals("5.2", HallManager.packageSize);
		assertEquals("<p>新的大厅 & more</p>", HallManager.updateDescription);
		assertEquals("http://127.0.0.1:8080/hall/lanveria-hall.apk", HallManager.updatePackage);
		assertEquals(AppDirs.APK_DIR + "lanveria-hall.apk", HallManager.extraText3);
	}

	@Test
	public void noUrlMeansNoUpdateEvenWhenForced() throws Exception {
		parse("<update><hasupdate>1</hasupdate><force>1</force><version>1.2.0</version></update>");

		assertFalse(HallManager.hasNewVersion);
		assertFalse(HallManager.forceUpdate);
		assertNull(HallManager.updatePackage);
		assertNull(HallManager.extraText3);
		assertEquals("", HallManager.packageSize);
	}

	@Test
	public void malformedReplyThrowsAndKeepsTheLastState() throws Exception {
		parse("<update><hasupdate>1</hasupdate><url>http://127.0.0.1/a.apk</url></update>");
		try {
			parse("<update><hasupdate>0</hasupdate><url>");
			fail("a cut reply must throw");
		} catch (Exception expected) {
		}
		assertTrue(HallManager.hasNewVersion);
		assertEquals("http://127.0.0.1/a.apk", HallManager.updatePackage);
	}
}
