package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The keyboard's word store: each typed word with how often it was typed, per locale. Suggestions
 * are the stored words that start with what is being typed, most frequent first.
 */
public class DatabaseManager extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "words.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_WORDS = "words";

    public DatabaseManager(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_WORDS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "word TEXT NOT NULL, frequency INTEGER NOT NULL, locale TEXT NOT NULL, "
                + "UNIQUE (word, locale))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_WORDS);
        onCreate(db);
    }

    /**
     * 0 when the word is not stored for that locale.
     */
    public int getWordFrequency(String word, String locale) {
        try (Cursor cursor = getReadableDatabase().query(TABLE_WORDS, new String[]{"frequency"},
                "word = ? AND locale = ?", new String[]{word, locale}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    public void insertNewRecord(String word, String locale) {
        ContentValues values = new ContentValues();
        values.put("word", word);
        values.put("frequency", 1);
        values.put("locale", locale);
        getWritableDatabase().insertOrThrow(TABLE_WORDS, null, values);
    }

    /**
     * Stores one more use than the frequency the caller read.
     */
    public void updateRecord(String word, int frequency, String locale) {
        ContentValues values = new ContentValues();
        values.put("frequency", frequency + 1);
        getWritableDatabase().update(TABLE_WORDS, values, "word = ? AND locale = ?", new String[]{word, locale});
    }

    /**
     * That locale's words starting with the prefix, most frequent first.
     */
    public ArrayList<String> getAllRow(String prefix, String locale) {
        ArrayList<String> words = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE_WORDS, new String[]{"word"},
                "word LIKE ? AND locale = ?", new String[]{prefix + "%", locale}, null, null, "frequency DESC")) {
            while (cursor.moveToNext()) {
                words.add(cursor.getString(0));
            }
        }
        return words;
    }
}
