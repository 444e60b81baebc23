package torretro.meditation.music.app.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import torretro.meditation.music.app.bean.Meditationbean;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite store for meditation rows, one row per mantra_id, with every column except the key kept
 * as TEXT.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
 
	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 1;
 
	// Database Name
	private static final String DATABASE_NAME = "contactsManager";
 
	// Contacts table name
	private static final String TABLE_CONTACTS = "contacts";
 
	// Contacts Table Columns names
	private static final String MANTRA_ID = "mantra_id";
	private static final String MANTRA_TITLE = "title";
	private static final String IMAGE_NAME = "cell_image_name";
	private static final String DETAIL_IMAGE = "detail_image_name";
	private static final String AUDIO_NAME = "audio_name";
	private static final String TIME_STAMP = "time_stamp";
	private static final String STAR_COUNT = "star_count";
	private static final String DURATION = "duration";
	
	
 
	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
 
	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Column order here fixes the cursor indexes 0 to 7 that getContact and getAllContacts
		// read, so reorder both together.
		String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_CONTACTS + "("
				+ MANTRA_ID + " INTEGER PRIMARY KEY," + MANTRA_TITLE + " TEXT,"
				+ IMAGE_NAME + " TEXT," + DETAIL_IMAGE + " TEXT," + AUDIO_NAME
				+ " TEXT," + TIME_STAMP + " TEXT," + STAR_COUNT + " TEXT,"
				+ DURATION + " TEXT" + ")";
		db.execSQL(CREATE_CONTACTS_TABLE);
	}
 
	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);
 
		// Create tables again
		onCreate(db);
	}
 
	// code to add the new contact
	public void addContact(Meditationbean contact) {
		// Each call opens and closes the connection itself, so batching many inserts repeats that
		// cost per row.
		SQLiteDatabase db = this.getWritableDatabase();
 
		ContentValues values = new ContentValues();
		// mantra_id is the INTEGER PRIMARY KEY; insert returns -1 without throwing when the id
		// already exists, so a duplicate is silently dropped.
		values.put(MANTRA_ID, contact.getMantraID());
		values.put(MANTRA_TITLE, contact.getMantraTitle());
		values.put(IMAGE_NAME, contact.getImageName());
		values.put(DETAIL_IMAGE, contact.getDetailImageName());
		values.put(AUDIO_NAME, contact.getAudioName());
		values.put(TIME_STAMP, contact.getTimeStamp());
		values.put(STAR_COUNT, contact.getStarCount());
		values.put(DURATION, contact.getDuration());
// Inserting Row
		db.insert(TABLE_CONTACTS, null, values);
		db.close(); // Closing database connection
	}
 
 
	
	// code to get the single contact
	Meditationbean getContact(int id) {
		// A missing id leaves the cursor empty and returns null; this cursor is never closed.
		SQLiteDatabase db = this.getReadableDatabase();
 
		Cursor cursor = db.query(TABLE_CONTACTS, new String[] { MANTRA_ID,
				MANTRA_TITLE, IMAGE_NAME, DETAIL_IMAGE, AUDIO_NAME,TIME_STAMP,STAR_COUNT,DURATION }, MANTRA_ID + "=?",
				new String[] { String.valueOf(id) }, null, null, null, null);
		if (cursor == null || !cursor.moveToFirst())
			return null;
 
		// Arguments follow the column order of the query above, which matches the constructor's
		// parameter order.
		Meditationbean contact = new Meditationbean(cursor.getString(0),
				cursor.getString(1), cursor.getString(2), cursor.getString(3),
				cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7));
		// return contact
		return contact;
	}
	
	
	// code to get all contacts in a list view
		public List<Meditationbean> getAllContacts() {
			// Returns an empty list, never null, when the table has no rows.
			List<Meditationbean> contactList = new ArrayList<Meditationbean>();
	// Select All Query
			String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS;
	 
			// This cursor is not closed after the loop, so callers that poll this method keep
			// cursors open.
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
	// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					Meditationbean contact = new Meditationbean();
					// Reads by position, so this relies on SELECT * returning columns in table
					// creation order.
					contact.setMantraID(cursor.getString(0));
					contact.setMantraTitle(cursor.getString(1));
					contact.setImageName(cursor.getString(2));
					contact.setDetailImageName(cursor.getString(3));
					contact.setAudioName(cursor.getString(4));
					contact.setTimeStamp(cursor.getString(5));
					contact.setStarCount(cursor.getString(6));
					contact.setDuration(cursor.getString(7));				
	// Adding contact to list
					contactList.add(contact);
				} while (cursor.moveToNext());
			}
	 
	// return contact list
			return contactList;
		}
	 
	// code to update the single contact
	public int updateContact(Meditationbean contact) {
		// mantra_id is only the WHERE key and is not in the values; a row with an unknown id is
		// not created, and the returned count is 0.
		SQLiteDatabase db = this.getWritableDatabase();
 
		ContentValues values = new ContentValues();
		values.put(MANTRA_TITLE, contact.getMantraTitle());
		values.put(IMAGE_NAME, contact.getImageName());
		values.put(DETAIL_IMAGE, contact.getDetailImageName());
		values.put(AUDIO_NAME, contact.getAudioName());
		values.put(TIME_STAMP, contact.getTimeStamp());
		values.put(STAR_COUNT, contact.getStarCount());
		values.put(DURATION, contact.getDuration());
		
		
// updating row
		return db.update(TABLE_CONTACTS, values, MANTRA_ID + " = ?",
				new String[] { String.valueOf(contact.getMantraID()) });
	}
	 
// Getting contacts Count
	public int getContactsCount() {
		// Counts by loading every row; getCount walks the whole result.
		String countQuery = "SELECT  * FROM " + TABLE_CONTACTS;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int count = cursor.getCount();
		cursor.close();
// return count
		return count;	
	}

			
}
