/*
 * Opens the app's SQLite database and makes sure its three tables exist: user info, cached
 * parameter values and search history. The one-argument constructor opens BlueTown.db at version 1
 * and then runs create-if-not-exists statements, so the tables appear even in a file that lacks
 * them. onCreate builds the same tables only for a new file. onUpgrade is empty, so a version bump
 * alone alters no tables.
 */
package com.brirador.agent.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	private static final int version = 1;
	private static final String DB_NAME = "BlueTown.db";

	/**
	 * Passes straight to SQLiteOpenHelper and skips the table check, so tables come only from
	 * onCreate.
	 */
	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	public DatabaseHelper(Context context){
		 super(context, DB_NAME, null, version);
		 
	     createTableNotExists(this.getReadableDatabase());
	}

	@Override
	public void onCreate(SQLiteDatabase db) {		
		db.execSQL("create table UserInfo(Account varchar(30), UserId int, AppRoleID int, PrecinctID int, PrecinctName varchar(100));");
		db.execSQL("create table ParamType_CacheInfo(ParamTypeID varchar(50), ParamFlagName varchar(50), ParamFlag varchar(50), OrderID int, ParamValueName varchar(50), ParamValue varchar(50));");		
		db.execSQL("create table Search_History(Content varchar(100),Type int,CreateAt DATETIME);");		
	}
	
	/**
	 * Column lists match onCreate so both paths yield one schema.
	 */
	private void createTableNotExists(SQLiteDatabase db){		
		db.execSQL("create table if not exists UserInfo(Account varchar(30), UserId int, AppRoleID int, PrecinctID int, PrecinctName varchar(100));");
		db.execSQL("create table if not exists ParamType_CacheInfo(ParamTypeID varchar(50), ParamFlagName varchar(50), ParamFlag varchar(50), OrderID int, ParamValueName varchar(50), ParamValue varchar(50));");				
		db.execSQL("create table if not exists Search_History(Content varchar(100),Type int,CreateAt DATETIME);");		
	}


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
}
