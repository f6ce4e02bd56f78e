package com.brateren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.junit.Before;
import org.junit.Test;

import app.route.ArrivalInfo;
import objects.IdNamePair;
import objects.InterestPoint;
import objects.MapMarker;
import objects.Route;
import objects.SearchParams;
import server.Campus;

/** RemoteRequestTask.handleResponse for each answer format of the server, and bad answers. */
public class HandleResponseTest extends AppTest {

	static final String PATH = "{\"TimeToArrival\":300,\"Directions\":\"32.0700,34.8400$32.0700,34.8420,1#\","
			+ "\"Edges\":[{\"Coordinates\":\"32.0700,34.8400$32.0700,34.8420$32.0690,34.8420\"}]}";

	@Before
	public void university() {
		chooseUniversity(1);
	}

	/** Runs the request as the app does; the answer read is body, or the server's own when body is null. */
	private Object ask(String body, Object... params) {
		RemoteRequestTask task = new RemoteRequestTask() {
			@Override
			protected String readEntityToString(HttpEntity entity) throws IOException {
				return body != null ? body : super.readEntityToString(entity);
			}
		};
		return ((TaskResult) task.doInBackground(params)).payload;
	}

	@Test
	@SuppressWarnings("unchecked")
	public void pointsAreDecryptedAndUnscaledWithTheVersionLast() {
		List<InterestPoint> points = (List<InterestPoint>) ask(null, ServerCommand.FindPointByName, 0);
		assertEquals(server.campus1.points.size() + 1, points.size());
		assertEquals(server.campus1.version, points.get(points.size() - 1).getId());
		Campus.Point expected = server.campus1.points.get(2);
		InterestPoint p = points.get(1);
		assertEquals(2, p.getId());
		assertEquals(expected.name, p.getName());
		assertEquals(expected.desc, p.getAddress());
		assertEquals(expected.num, p.getNumber());
		assertEquals(expected.type, p.getCategory());
		assertEquals(expected.lat, p.getLocation().getLatitude(), 1e-9);
		assertEquals(expected.lng, p.getLocation().getLongitude(), 1e-9);

		assertNull(ask("<html>Service unavailable</html>", ServerCommand.FindPointByName, 0));
	}

	@Test
	public void pathAnswersGiveRoutesAndBadOnesNone() {
		Route walk = (Route) ask("[" + PATH + "]", ServerCommand.findPathFromToCurrent, 32.07, 34.84, 3, context);
		assertEquals(17, walk.getPoints().size());
		assertEquals("Turn right", walk.getNextInstruction(new LatLng(32.0700, 34.8420), 8));

		Route shuttle = (Route) ask(PATH, ServerCommand.findPathFromToShuttle, 32.07, 34.84, 3, context);
		assertEquals(17, shuttle.getPoints().size());
		assertEquals(17, ((Route) ask("[" + PATH + "]", ServerCommand.FindPathInt, 1, 3)).getPoints().size());

		assertNull(ask("{}", ServerCommand.findPathFromToShuttle, 32.07, 34.84, 3, context));
		assertNull(ask("", ServerCommand.findPathFromToCurrent, 32.07, 34.84, 3, context));
		assertNull(ask("[" + PATH.replace("\"TimeToArrival\":300,", "") + "]", ServerCommand.FindPathInt, 1, 3));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void shuttlesAndCategoriesAreRead() {
		List<ArrivalInfo> shuttles = (List<ArrivalInfo>) ask("{\"Coords\":[{\"Latitude\":32.07,\"Longtitude\":34.844,"
				+ "\"PlateNumber\":2,\"TimeToArrive\":90,\"Head\":45.5}]}", ServerCommand.GetShuttle);
		assertEquals(1, shuttles.size());
		assertEquals(new LatLng(32.07, 34.844), shuttles.get(0).getPosition());
		assertEquals(2, shuttles.get(0).getId().intValue());
		assertEquals(90000, shuttles.get(0).getTimeMillis());
		assertEquals(45.5, shuttles.get(0).getDistance(), 0);
		assertTrue(((List<ArrivalInfo>) ask("", ServerCommand.GetShuttle)).isEmpty());

		List<Object> categories = (List<Object>) ask("{\"Categories\":[{\"Id\":1,\"Name\":\"Food and drink\"}],"
				+ "\"SubCategories\":[{\"Id\":4,\"Name\":\"Coffee\",\"ParentId\":1}]}", ServerCommand.getCategoriesNearBy);
		IdNamePair category = ((List<IdNamePair>) categories.get(0)).get(0);
		MapMarker sub = ((List<MapMarker>) categories.get(1)).get(0);
		assertEquals("Food and drink", category.getName());
		assertEquals(4, sub.getType());
		assertEquals("Coffee", sub.getName());
		assertEquals(1, sub.getCategory());
		assertTrue(((List<Object>) ask("", ServerCommand.getCategoriesNearBy)).isEmpty());
	}

	@Test
	public void numberAnswersGiveIdsAndSuccess() {
		assertEquals(17, ask("17", ServerCommand.addInterestPoint, 34.84, 32.07, "New", 1, "Desc", 1));
		assertEquals(-1, ask("error", ServerCommand.addInterestPoint, 34.84, 32.07, "New", 1, "Desc", 1));
		assertEquals(true, ask("0", ServerCommand.DeleteInterestPoint, 3));
		assertEquals(false, ask("-1", ServerCommand.DeleteInterestPoint, 3));
		assertEquals(false, ask("error", ServerCommand.DeleteInterestPoint, 3));

		System.setProperty("biu.server", "http://127.0.0.1:1");
		assertEquals(false, ask(null, ServerCommand.DeleteInterestPoint, 3));
		assertEquals(false, ask(null, ServerCommand.ShareLocation, "1", "2", 32.07, 34.84));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void sharedLocationAndAllPointsAreReadFromTheirFields() {
		SearchParams shared = (SearchParams) ask("{\"Latitude\":32.07,\"Longitude\":34.84,\"Message\":\"Here\","
				+ "\"PhoneFrom\":\"0501111111\"}", ServerCommand.ReceiveLocation, "0502222222");
		assertEquals("Here", shared.getQuery());
		assertEquals(32.07, shared.getFilter().getLatitude(), 1e-9);

		List<InterestPoint> all = (List<InterestPoint>) ask("[{\"Id\":3,\"Name\":\"Hall\",\"Latitude\":32.07,\"Longitude\":34.84}]",
				ServerCommand.getInterestPoints);
		assertEquals(32.07, all.get(0).getLocation().getLatitude(), 1e-9);
		assertEquals(34.84, all.get(0).getLocation().getLongitude(), 1e-9);
	}
}
