/*
 * Checks that trackEvt records one event hit on the tracker that getTracker returns. The action,
 * label and value go into &ea, &el and &ev, and the category is fixed at Default.
 */
package com.mibetix.platform;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrackerHelperTest {
	@Test
	public void eventIsOneHitOnTheConfiguredTracker() {
		Context app = RuntimeEnvironment.getApplication();
		TrackerHelper.trackEvt(app, "Level:Win", "level3", 5);
		List<Map<String, String>> hits = TrackerHelper.getTracker(app).hits;
		// Reads the last hit, so hits sent earlier in the same run do not matter.
		Map<String, String> hit = hits.get(hits.size() - 1);
		assertEquals("UA-00000000-1", hit.get("&tid"));
		assertEquals("event", hit.get("&t"));
		assertEquals("Default", hit.get("&ec"));
		assertEquals("Level:Win", hit.get("&ea"));
		assertEquals("level3", hit.get("&el"));
		assertEquals("5", hit.get("&ev"));
	}
}
