package torretro.meditation.music.app.sync.service;

import org.json.JSONArray;
import org.json.JSONObject;

import torretro.meditation.music.app.MeditationApplication;
import torretro.meditation.music.app.R;
import torretro.meditation.music.app.bean.Meditationbean;
import torretro.meditation.music.app.dataobjects.DataSyncResponse;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the list of meditations from the server named by the server_url setting.
 */
public class ProcessRequest {

	/**
	 * Blocks while it reads, so it runs off the main thread. Returns null on any failure: no
	 * connection, a status other than 200, or an answer that is not the expected JSON array.
	 */
	public DataSyncResponse fetchDataFromServer() {
		HttpURLConnection connection = null;
		try {
			URL url = new URL(MeditationApplication.getInstance().getString(
					R.string.server_url));
			connection = (HttpURLConnection) url.openConnection();
			// Any status but 200 gives null without reading the body; the disconnect in finally
			// still runs.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream(), "UTF-8"));
			StringBuilder body = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// readLine drops the line breaks. This does no harm, since JSON needs no newline
				// between tokens and none inside a string.
				body.append(line);
			}
			reader.close();

			// Each entry is keyed by the DatabaseHandler column names.
			JSONArray entries = new JSONArray(body.toString());
			List<Meditationbean> mediDatalist = new ArrayList<Meditationbean>();
			for (int i = 0; i < entries.length(); i++) {
				JSONObject entry = entries.getJSONObject(i);
				// getString throws when a key is missing, so one incomplete entry makes the whole
				// fetch return null, not a partial list.
				mediDatalist.add(new Meditationbean(entry.getString("mantra_id"),
						entry.getString("title"), entry.getString("cell_image_name"),
						entry.getString("detail_image_name"), entry.getString("audio_name"),
						entry.getString("time_stamp"), entry.getString("star_count"),
						entry.getString("duration")));
			}
			return new DataSyncResponse(mediDatalist);
		} catch (Exception e) {
			// A bad URL, an I/O error and a JSON error all end here alike; the cause is not kept.
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

}
