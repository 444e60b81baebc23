package torretro.meditation.music.app.dataobjects;

import torretro.meditation.music.app.bean.Meditationbean;

import java.util.List;

/**
 * The entries that one fetch from the server returned.
 */
public class DataSyncResponse {

	private List<Meditationbean> mMediDatalist;

	public DataSyncResponse(List<Meditationbean> mediDatalist) {
		// Stores the caller's list itself, not a copy, and keeps null as null.
		mMediDatalist = mediDatalist;
	}

	public List<Meditationbean> getMediDatalist() {
		return mMediDatalist;
	}

}
