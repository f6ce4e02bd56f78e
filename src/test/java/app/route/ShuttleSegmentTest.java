package app.route;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Test;

import utilities.AppHelper;

/** The shuttle arrival estimate of job 10: per-stop minutes by travel mode plus offsets, along the chain. */
public class ShuttleSegmentTest {

	private static ShuttleSegment[] chain(int... numbers) {
		ShuttleSegment[] s = new ShuttleSegment[numbers.length];
		for (int i = 0; i < numbers.length; i++) {
			s[i] = new ShuttleSegment("Stop " + numbers[i], numbers[i], new LatLng(32.07, 34.84));
			if (i > 0)
				s[i - 1].setNext(s[i]);
		}
		return s;
	}

	@After
	public void resetMode() {
		AppHelper.setTravelMode(0);
	}

	@Test
	public void estimateAddsStopTimesAndOffsetsUpToTheTarget() {
		AppHelper.setTravelMode(2);
		ShuttleSegment[] s = chain(1, 2, 3, 4);
		s[0].setOffset(30);
		s[1].setOffset(5);
		assertEquals(40, s[0].estimateSeconds(2));
		assertEquals(55, s[0].estimateSeconds(3));
		assertEquals(0, s[1].estimateSeconds(2));
		assertEquals(-1, s[1].estimateSeconds(1));
		assertEquals(40 + 15 + 10, s[0].estimateSeconds(4));
		assertEquals(0, s[3].estimateSeconds(4));
		assertEquals(-1, s[0].estimateSeconds(5));

		AppHelper.setTravelMode(1);
		assertEquals(2 + 13 + 8, chain(4, 7, 9, 12, 13)[0].estimateSeconds(12));
	}
}
