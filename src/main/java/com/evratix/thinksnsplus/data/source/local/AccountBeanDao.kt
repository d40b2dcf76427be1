/*
 * Keeps remembered account names in a one-table SQLite database, account.db, at version 1. The
 * name is the primary key and save replaces on conflict, so saving the same name twice leaves a
 * single row. Reads return every row in cursor order. The default context is
 * ApplicationConfig.context cast to Application, so that holder must be set before this class is
 * built.
 */
package com.evratix.thinksnsplus.data.source.local

import android.app.Application
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.evratix.common.config.ApplicationConfig
import com.evratix.thinksnsplus.data.beans.AccountBean

class AccountBeanDao(context: Application = ApplicationConfig.context as Application) :
    SQLiteOpenHelper(context, "account.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE account (name TEXT PRIMARY KEY)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun getMultiDataFromCache(): List<AccountBean> =
        readableDatabase.rawQuery("SELECT name FROM account", null).use { c ->
            List(c.count) { c.moveToNext(); AccountBean(c.getString(0)) }
        }

    fun save(bean: AccountBean) {
        val values = ContentValues().apply { put("name", bean.accountName) }
        writableDatabase.insertWithOnConflict("account", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }
}
