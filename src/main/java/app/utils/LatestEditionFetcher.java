/*
 * Checks whether the newest stored edition is dated today and, if not, refreshes the data.
 * invokeSuspend() reads the single row with the largest date from table_edition and builds an
 * Edition from it. It then formats that date and the current time with the shared day-month-year
 * format and calls EditionsUpdater.fetchData() when the two strings differ. create() makes a fresh
 * instance bound to the given scope, and invoke() runs it at once. The query blocks whichever
 * thread runs it, as there is no suspension point.
 */
package app.utils;

import android.database.Cursor;

import app.edition.Edition;
import app.edition.EditionDao;

import com.wellator.dpbrazza.DepProApp;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.text.DateFormat;
import java.util.Date;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import timber.log.Timber;

/**
 * Checks whether the latest stored edition is from today and otherwise triggers a data update
 */
@DebugMetadata(
        c = "com.wellator.dpbrazza.utils.ApiUtils$recupBackgroundData$1",
        f = "ApiUtils.kt",
        l = {},
        m = "invokeSuspend"
)
public final class LatestEditionFetcher extends SuspendLambda implements Function2<Object, Object, Object> {


    // Set by create(); invokeSuspend() never reads it.
    public CoroutineScope scope;

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the incoming result holds a failure.
        ResultKt.throwOnFailure(result);

        // The cast to EditionDao gives access to its database field for the raw query below.
        EditionDao dao = (EditionDao) DepProApp.getDatabase().dao();
        // Takes no bind arguments. DESC with LIMIT 1 yields the newest edition, or no row on an
        // empty table.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from table_edition ORDER BY date DESC LIMIT 1", 0);
        dao.database.assertNotSuspendingTransaction();
        Edition latest = null;
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            // Each index is resolved once, before reading, and a missing column throws.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int photoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photo");
            int pdfIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pdf");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int dateFormatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_format");
            int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            // An empty table leaves latest null, which skips the update check entirely.
            if (cursor.moveToFirst()) {
                String id = cursor.getString(idIndex);
                String name = cursor.getString(nameIndex);
                String photo = cursor.getString(photoIndex);
                String pdf = cursor.getString(pdfIndex);
                String type = cursor.getString(typeIndex);
                String dateFormat = cursor.getString(dateFormatIndex);
                long date = cursor.getLong(dateIndex);
                latest = new Edition(id, name, photo, pdf, type, dateFormat, date);
            }
        } finally {
            // Runs even if reading throws: closes the cursor and releases the query.
            cursor.close();
            query.release();
        }

        if (latest != null) {
            DateFormat displayFormat = DateFormats.displayFormat;
            // Dates compare as formatted strings, so they differ whenever day, month or year
            // differ in the default time zone. An edition dated later than today also triggers a
            // fetch.
            String dateString = displayFormat.format(new Date(latest.date));
            if (!Intrinsics.areEqual(displayFormat.format(new Date()), dateString)) {
                Timber.d("MISE A JOUR DES DONNEES");
                // The returned collection is only tested for emptiness, to log success.
                if (!EditionsUpdater.fetchData().isEmpty()) {
                    Timber.d("MISE A JOUR REUSSIE");
                }
            }
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // Each call gets its own instance, so one run's scope never leaks into another.
        LatestEditionFetcher fetcher = new LatestEditionFetcher(completion);
        fetcher.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) fetcher;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Runs the body right away with Unit as the result; with no suspension point, it completes
        // within this call.
        return ((LatestEditionFetcher) (Continuation) this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public LatestEditionFetcher(Continuation completion) {
        super(2, completion);
    }
}
