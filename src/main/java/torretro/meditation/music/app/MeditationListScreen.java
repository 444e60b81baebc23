/*
 * Shows a list of meditation entries, picking the source once at creation. Offline, it copies the
 * rows held by DatabaseHandler into a list and shows them. Online, a background task fetches the
 * entries from a server, writes each one to the database and then shows them. On both paths the
 * adapter is built before item clicks are wired to this activity, which passes them on to the
 * adapter. A blocking progress dialog covers the fetch and is closed when the task finishes or the
 * screen is destroyed.
 */
package torretro.meditation.music.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import torretro.meditation.music.app.DB.DatabaseHandler;
import torretro.meditation.music.app.adapter.ListDataAdapter;
import torretro.meditation.music.app.bean.Meditationbean;
import torretro.meditation.music.app.dataobjects.DataSyncResponse;
import torretro.meditation.music.app.network.NetworkCheck;
import torretro.meditation.music.app.sync.service.ProcessRequest;

import java.util.ArrayList;
import java.util.List;

public class MeditationListScreen extends Activity implements
		AdapterView.OnItemClickListener {

	private ListView mListView;
	private Activity sActivityInstance;
	/**
	 * Filled from the server response and given to the adapter on the online path.
	 */
	private List<Meditationbean> mMediDataList = null;
	/**
	 * Copy of the database rows, given to the adapter on the offline path.
	 */
	private List<Meditationbean> mMediDataDBList = new ArrayList<Meditationbean>();
	private ListDataAdapter mListDataAdapter = null;
	private DatabaseHandler db;
	/**
	 * Stays null when the screen starts offline, so onDestroy then has nothing to cancel.
	 */
	private DataSyncTask dataSyncTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		Window window = getWindow();
		// Keeps the display from sleeping while this activity's window is visible.
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		sActivityInstance = this;
		db = new DatabaseHandler(this);
		mMediDataList = new ArrayList<Meditationbean>();
		mListView = (ListView) findViewById(R.id.list);
		// The network state is checked only here, so a screen that opens offline does not fetch
		// later.
		if (!NetworkCheck.isNetworkAvailable(sActivityInstance)) {
			// Offline: show the entries stored in the local database
			List<Meditationbean> dbList = db.getAllContacts();
			for (Meditationbean cn : dbList) {
				String log = "Id: " + cn.getDetailImageName() + " ,Name: "
						+ cn.getImageName() + " ,Phone: " + cn.getAudioName();
				// Writing entries to log
				Log.d(":::::::Name: ", log);
				System.out.println(":::::::::::::dbList::::::::::::"
						+ dbList.size());
			}
			for (int i = 0; i < dbList.size(); i++) {
				Meditationbean bean = dbList.get(i);
				mMediDataDBList.add(bean);
				System.out.println(":::::::::::::mMediDataDBList::::::::::::"
						+ mMediDataDBList.get(i).getMantraTitle());
			}
			if (mListDataAdapter == null) {
				mListDataAdapter = new ListDataAdapter(mMediDataDBList,
						sActivityInstance);
				mListView.setAdapter(mListDataAdapter);
				// Single choice mode lets the list mark at most one entry as checked at a time.
				mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				mListView.setOnItemClickListener(this);
			} else {
				mListDataAdapter.notifyDataSetChanged();
			}
			Toast.makeText(sActivityInstance,
					"Network is not available, goes to offline mode",
					Toast.LENGTH_SHORT).show();

		} else {

			dataSyncTask = new DataSyncTask(this);
			dataSyncTask.execute();

		}

	}

	/**
	 * A fetch still running when the screen closes is cancelled with its dialog, so its result
	 * never reaches this screen.
	 */
	@Override
	protected void onDestroy() {
		// A finished task has already set its dialog to null, so only a fetch still in progress
		// gets cancelled here.
		if (dataSyncTask != null && dataSyncTask.dialog != null) {
			dataSyncTask.cancel(true);
			dataSyncTask.dialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter is always set before this listener is registered, so it is present whenever
		// a click can arrive.
		mListDataAdapter.onItemClick(parent, view, position, id);

	}

	/**
	 * Only doInBackground runs on a worker thread; the pre- and post-execute steps run on the main
	 * thread, so they may touch the dialog and the views.
	 */
	private class DataSyncTask extends
			AsyncTask<Void, Void, DataSyncResponse> {

		private ProgressDialog dialog;

		public DataSyncTask(Context context) {
			this.dialog = new ProgressDialog(context);
		}

		@Override
		protected void onPreExecute() {

			this.dialog.setMessage("Please wait..");
			// The dialog cannot be dismissed, so the user cannot use the empty list while the
			// fetch runs.
			this.dialog.setCancelable(false);
			this.dialog.setCanceledOnTouchOutside(false);
			this.dialog.show();
		}

		@Override
		protected DataSyncResponse doInBackground(Void... params) {
			ProcessRequest processRequest = new ProcessRequest();
			// A null response is not handled here; onPostExecute reports it as an invalid
			// response.
			DataSyncResponse response = processRequest.fetchDataFromServer();
			return response;
		}

		@Override
		protected void onPostExecute(DataSyncResponse result) {

			if (result != null) {
				// The fetched entries are appended to whatever the list already holds.
				mMediDataList.addAll(result.getMediDatalist());
				// Store every fetched entry in the local database
				for (int i = 0; i < mMediDataList.size(); i++) {
					Meditationbean bean = mMediDataList.get(i);
					// Each entry is stored as a new bean built field by field from the fetched
					// one.
					db.addContact(new Meditationbean(
							bean.getMantraID(), bean.getMantraTitle(), bean
									.getImageName(), bean
									.getDetailImageName(), bean.getAudioName(),
							bean.getTimeStamp(), bean.getStarCount(), bean
									.getDuration()));
					System.out.println(":::::::::::::mMediDataList 1::::::::::::"
							+ bean.getMantraTitle());
					System.out.println(":::::::::::::mMediDataList:2:::::::::::"
							+ bean.getImageName());
					System.out.println(":::::::::::::mMediDataList::3::::::::::"
							+ bean.getDetailImageName());
					System.out.println(":::::::::::::mMediDataList:4:::::::::::"
							+ bean.getAudioName());
					System.out.println(":::::::::::::mMediDataList::5::::::::::"
							+ bean.getAudioName());

				}

				// Builds the adapter on the first successful result; if one already exists, it is
				// only told the data changed.
				if (mListDataAdapter == null) {
					mListDataAdapter = new ListDataAdapter(mMediDataList,
							sActivityInstance);
					mListView.setAdapter(mListDataAdapter);
					mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
					mListView.setOnItemClickListener(MeditationListScreen.this);
				} else {
					mListDataAdapter.notifyDataSetChanged();
				}

			} else {
				Toast.makeText(MeditationListScreen.this,
						"Invalid response !!", Toast.LENGTH_SHORT).show();
			}
			// The dialog is closed on both the success and the failure paths.
			this.dialog.dismiss();
			this.dialog.cancel();
			// Clearing the dialog marks the task as done for onDestroy.
			this.dialog = null;

		}

	}

}
