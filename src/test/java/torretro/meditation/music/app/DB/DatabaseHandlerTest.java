/*
 * One test drives DatabaseHandler against Robolectric's application context: it adds three rows,
 * counts them, reads one back field by field, updates a present and an absent id, and looks up an
 * id that does not exist.
 */
package torretro.meditation.music.app.DB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import torretro.meditation.music.app.bean.Meditationbean;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

	@Test
	public void storesUpdatesAndCountsRowsAndDropsADuplicateId() {
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		db.addContact(new Meditationbean("7", "Calm", "cell.png", "detail.png", "calm.wav",
				"2013-05-01", "4", "10 min"));
		// A second add with id 7 is expected to be dropped. The count is 2, not 3, and row 0 keeps
		// the "Calm" values from the first add.
		db.addContact(new Meditationbean("7", "Again", "x.png", "y.png", "z.wav", "2013-05-02",
				"1", "1 min"));
		db.addContact(new Meditationbean("8", "Rain", "rain.png", "rain2.png", "rain.wav",
				"2013-05-03", "2", "5 min"));
		assertEquals(2, db.getContactsCount());

		// getAllContacts is expected to return rows in insertion order, so index 0 is id 7 and
		// index 1 is id 8.
		Meditationbean calm = db.getAllContacts().get(0);
		assertEquals("7", calm.getMantraID());
		assertEquals("Calm", calm.getMantraTitle());
		assertEquals("cell.png", calm.getImageName());
		assertEquals("detail.png", calm.getDetailImageName());
		assertEquals("calm.wav", calm.getAudioName());
		assertEquals("2013-05-01", calm.getTimeStamp());
		assertEquals("4", calm.getStarCount());
		assertEquals("10 min", calm.getDuration());

		// updateContact returns the number of rows changed. That is 1 for the stored id 8 and 0
		// for id 9, which was never added.
		assertEquals(1, db.updateContact(new Meditationbean("8", "Rain at night", "r.png",
				"r2.png", "r.wav", "2013-06-01", "5", "20 min")));
		assertEquals(0, db.updateContact(new Meditationbean("9", "Nobody", "", "", "", "",
				"1", "")));
		List<Meditationbean> rows = db.getAllContacts();
		assertEquals(2, rows.size());
		assertEquals("Rain at night", rows.get(1).getMantraTitle());
		assertEquals("5", rows.get(1).getStarCount());
		// Looking up an id with no row gives null rather than an empty bean.
		assertNull(db.getContact(9));
	}
}
