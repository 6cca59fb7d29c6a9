package app.db;

import android.accounts.Account;

import androidx.collection.ArraySet;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.free.vpn.fastvpn.securevpn.entity.ServerEntity;

import util.StringHelper;

import app.crypto.CrashEvent;
import app.crypto.EventApp;
import app.crypto.EventDevice;
import app.crypto.EventLog;
import app.crypto.ExceptionCause;
import app.crypto.ExceptionInfo;
import app.crypto.StackFrame;
import app.crypto.FrameList;

import client.ClientParams;

import encoding.ReportEncoding;

import signin.SignInConfig;

import transform.ReportTransformer;

import transport.ReportContext;
import transport.ReportSender;

/**
 * The fields are untyped. Each constructor fills them with different objects, and each build
 * method casts them to its own types, so a build call only works on an instance filled by the
 * matching constructor.
 */
public final class ServerDao {
    public Object insertAdapter;
    public Object database;
    public Object deleteAliasStatement;
    public Object deleteIdStatement;
    public Object updateDelayStatement;

    public final CrashEvent buildEvent() {
        // All missing names are collected before throwing. If database and insertAdapter are both
        // null, the message reads "Missing required properties: timestamp type".
        String str = "";
        if (database == null) {
            str = " timestamp";
        }
        if (insertAdapter == null) {
            str = str.concat(" type");
        }
        if (deleteIdStatement == null) {
            str = StringHelper.concat(str, " app");
        }
        if (deleteAliasStatement == null) {
            str = StringHelper.concat(str, " device");
        }
        if (!str.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + str);
        }
        // updateDelayStatement is not checked and may be null here.
        return new CrashEvent((Long) database, (String) insertAdapter,
                (EventApp) deleteIdStatement, (EventDevice) deleteAliasStatement, (EventLog) updateDelayStatement);
    }

    public final ExceptionInfo buildThread() {
        String str = "";
        if (database == null) {
            str = " type";
        }
        if (deleteIdStatement == null) {
            str = str.concat(" frames");
        }
        if (updateDelayStatement == null) {
            str = StringHelper.concat(str, " overflowCount");
        }
        if (!str.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + str);
        }
        // insertAdapter and deleteAliasStatement are not checked and may be null.
        return new ExceptionInfo((String) database, (String) insertAdapter,
                (FrameList) deleteIdStatement, (ExceptionCause) deleteAliasStatement, (Integer) updateDelayStatement);
    }

    public final StackFrame buildFrame() {
        String str = "";
        if (database == null) {
            str = " pc";
        }
        if (insertAdapter == null) {
            str = str.concat(" symbol");
        }
        if (deleteAliasStatement == null) {
            str = StringHelper.concat(str, " offset");
        }
        if (updateDelayStatement == null) {
            str = StringHelper.concat(str, " importance");
        }
        if (!str.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + str);
        }
        return new StackFrame(
                (Long) database,
                (String) insertAdapter,
                (String) deleteIdStatement,
                (Long) deleteAliasStatement,
                (Integer) updateDelayStatement
        );
    }

    /**
     * Nothing is checked, so any argument may be null.
     */
    public final ClientParams buildParams() {
        return new ClientParams((Account) database,
                (ArraySet) insertAdapter, (String) deleteIdStatement,
                (String) deleteAliasStatement, (SignInConfig) updateDelayStatement);
    }

    /**
     * All entities are inserted in one transaction, so either all of them or none are stored.
     */
    public final void insertAll(ServerEntity... paramVarArgs) {
        ((RoomDatabase) database).assertNotSuspendingTransaction();
        ((RoomDatabase) database).beginTransaction();
        try {
            ((EntityInsertionAdapter) insertAdapter).insert(paramVarArgs);
            ((RoomDatabase) database).setTransactionSuccessful();
            return;
        } finally {
            ((RoomDatabase) database).endTransaction();
        }
    }


    public final void deleteByAlias(String paramString) {
        ((RoomDatabase) database).assertNotSuspendingTransaction();
        // The shared statement is released in the finally block after the transaction ends, so it
        // is returned even when the delete throws.
        androidx.sqlite.db.SupportSQLiteStatement localSupportSQLiteStatement = ((SharedSQLiteStatement) deleteAliasStatement).acquire();
        localSupportSQLiteStatement.bindString(1, paramString);
        ((RoomDatabase) database).beginTransaction();
        try {
            localSupportSQLiteStatement.executeUpdateDelete();
            ((RoomDatabase) database).setTransactionSuccessful();
            return;
        } finally {
            ((RoomDatabase) database).endTransaction();
            ((SharedSQLiteStatement) deleteAliasStatement).release(localSupportSQLiteStatement);
        }
    }



    public ServerDao(RoomDatabase paramRoomDatabase) {
        database = paramRoomDatabase;
        insertAdapter = new ServerInsertAdapter(paramRoomDatabase);
        deleteIdStatement = new ServerStatement(paramRoomDatabase, 0);
        deleteAliasStatement = new ServerStatement(paramRoomDatabase, 1);
        updateDelayStatement = new ServerStatement(paramRoomDatabase, 2);
    }

    // only kind 4 starts with the default sign-in config
    public ServerDao(int kind) {
        if (kind != 4) {
            return;
        }
        updateDelayStatement = SignInConfig.DEFAULT;
    }

    /**
     * Fields are filled in the same slots that buildEvent reads, so calling buildEvent rebuilds an
     * equivalent event.
     */
    public ServerDao(CrashEvent event) {
        database = event.timestamp;
        insertAdapter = event.type;
        deleteIdStatement = event.app;
        deleteAliasStatement = event.device;
        updateDelayStatement = event.log;
    }

    /**
     * insertAdapter always holds a fixed name string in this form.
     */
    public ServerDao(ReportContext context, ReportEncoding encoding, ReportTransformer transformer, ReportSender sender) {
        database = context;
        insertAdapter = "FIREBASE_CRASHLYTICS_REPORT";
        deleteIdStatement = encoding;
        deleteAliasStatement = transformer;
        updateDelayStatement = sender;
    }
}
