/*
 * Background loader for one edition category. It runs a blocking Room query on the dispatcher
 * chosen by its launcher and reads up to 50 rows, newest date first: all rows for TOUS, otherwise
 * only rows whose type equals the category label. A non-empty result is handed to
 * ShowModelesCoroutine on the main dispatcher. An empty result resets EditionsUpdater and asks the
 * fragment to load the same category again. The fragment and category are fixed at construction
 * and copied into each instance made by create.
 */
package app.editions.ui;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.edition.Edition;
import app.edition.EditionCategory;
import app.edition.EditionDao;
import app.utils.EditionsUpdater;

import com.wellator.dpbrazza.DepProApp;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class LoadModelesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Only set by create from the scope passed in, so the instance handed to launch keeps it null.
     */
    public CoroutineScope scope;
    public final EditionCategory category;
    public final ModelesFragment fragment;



   /**
    * Arity 2 matches Function2: the scope and the continuation.
    */
   public LoadModelesCoroutine(ModelesFragment fragment, EditionCategory type,  Continuation c) {
       super(2, c);
       this.fragment = fragment;
       this.category = type;
   }

    /**
     * Called by the coroutine machinery at launch, it builds a fresh instance bound to the given
     * continuation and keeps the same fragment and category.
     */
    public final Continuation create(Object value, Continuation continuation) {
       LoadModelesCoroutine loader = new LoadModelesCoroutine(fragment, category, continuation);
       loader.scope = (CoroutineScope)value;
       return loader;
    }

    /**
     * Builds the bound instance and runs its body at once, with Unit as the initial result.
     */
    public final Object invoke(Object value, Object  continuation) {
        return ((LoadModelesCoroutine)create(value, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend( Object result) {
        // Rethrows if the resumed result carries a failure, before any database work.
        ResultKt.throwOnFailure(result);
        ArrayList<Edition> editions;
        // TOUS takes the unfiltered query; any other category filters on its label.
        if (this.category == EditionCategory.TOUS){

            EditionDao editionDao = (EditionDao) DepProApp.getDatabase().dao();
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from table_edition ORDER BY date DESC LIMIT 50", 0);
            // Room rejects this blocking read when it is called inside a suspending transaction;
            // updateData launches the loader on the IO dispatcher.
            editionDao.database.assertNotSuspendingTransaction();
            // No cursor copy and no cancellation signal; the cursor is read directly.
            Cursor cursor = DBUtil.query(editionDao.database, query, false, null);
            try {
                // Every column index is resolved before any row is read, so a missing column
                // throws before the list is built.
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                int photoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photo");
                int pdfIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pdf");
                int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                int dateFormatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_format");
                int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                // Capacity comes from the row count, which the LIMIT caps at 50.
                editions = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    String id = cursor.getString(idIndex);
                    String name = cursor.getString(nameIndex);
                    String photo = cursor.getString(photoIndex);
                    String pdf = cursor.getString(pdfIndex);
                    String type = cursor.getString(typeIndex);
                    String dateFormat = cursor.getString(dateFormatIndex);
                    long date = cursor.getLong(dateIndex);
                    editions.add(new Edition(id, name, photo, pdf, type, dateFormat, date));
                }
            } finally {
                cursor.close();
                query.release();
            }
    }

        else {



        String category = this.category.label;
        EditionDao editionDao = (EditionDao) DepProApp.getDatabase().dao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from table_edition where type = ?  ORDER BY date DESC LIMIT 50", 1);
        // A null label binds SQL NULL. Since "type = NULL" matches no row, the result is empty and
        // the reset branch runs.
        if (category == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, category);
        }
        // Same guard and cursor handling as the unfiltered branch; only the WHERE clause and its
        // bound argument differ.
        editionDao.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(editionDao.database, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int photoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photo");
            int pdfIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pdf");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int dateFormatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_format");
            int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            editions = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String id = cursor.getString(idIndex);
                String name = cursor.getString(nameIndex);
                String photo = cursor.getString(photoIndex);
                String pdf = cursor.getString(pdfIndex);
                String type = cursor.getString(typeIndex);
                String dateFormat = cursor.getString(dateFormatIndex);
                long date = cursor.getLong(dateIndex);
                editions.add(new Edition(id, name, photo, pdf, type, dateFormat, date));
            }
        } finally {
            cursor.close();
            query.release();
        }
    }

    // UI work must happen on the main thread, so the list goes to a main-dispatcher coroutine.
    // This loader is passed along so that coroutine can reach the fragment.
    if (!editions.isEmpty()) {
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ShowModelesCoroutine(this, editions, null));
        return Unit.INSTANCE;
    } else {
        // no edition found for this category: reset and load again
        EditionsUpdater.reset();
        // The String local is out of scope here, so this is the EditionCategory field: the same
        // filter is loaded again.
        fragment.updateData(category);
        return Unit.INSTANCE;
    }
}
}
