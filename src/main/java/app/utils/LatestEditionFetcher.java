package app.utils;

import android.database.Cursor;

import app.ApiUtils;

import app.edition.Edition;
import app.edition.EditionDao;

import com.wellator.dpbrazza.DepProApp;

import coroutine.core.q;

import h.s.m_2;
import h.u.f_2;

import java.text.DateFormat;
import java.util.Date;

import l.k_2;
import l.m.j.a.e;
import l.m.j.a.h_2;
import l.o.b.p_2;

/**
 * Checks whether the latest stored edition is from today and otherwise triggers a data update
 */
@e(
        c = "com.wellator.dpbrazza.utils.ApiUtils$recupBackgroundData$1",
        f = "ApiUtils.kt",
        l = {},
        m = "invokeSuspend"
)
public final class LatestEditionFetcher extends h_2 implements p_2<q, l.m.d<? super k_2>, Object> {


    public q scope;

    // Loads the newest stored edition. If its day differs from today's, logs and fetches data
    // again.
    @Override
    public final Object g(Object result) {
        ApiUtils.throwOnFailure(result);

        EditionDao dao = (EditionDao) DepProApp.getDatabase().editionDao();
        // DESC with LIMIT 1 returns only the newest row by date, with no bound arguments.
        h.u.h_2 query = h.u.h_2.c("SELECT * from table_edition ORDER BY date DESC LIMIT 1", 0);
        dao.database.b();
        f_2 database = dao.database;
        Edition latest = null;
        Cursor cursor = h.u.l.b.c(database, query, false, null);
        try {
            int idIndex = m_2.f(cursor, "id");
            int nameIndex = m_2.f(cursor, "name");
            int photoIndex = m_2.f(cursor, "photo");
            int pdfIndex = m_2.f(cursor, "pdf");
            int typeIndex = m_2.f(cursor, "type");
            int dateFormatIndex = m_2.f(cursor, "date_format");
            int dateIndex = m_2.f(cursor, "date");
            // An empty table leaves latest null, so no update is attempted.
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
            // Closes the cursor and releases the query even if a column lookup throws.
            cursor.close();
            query.h();
        }

        if (latest != null) {
            DateFormats formats = DateFormats.INSTANCE;
            DateFormat displayFormat = DateFormats.displayFormat;
            // Compares by day, not time. An edition stored at 08:00 and a check at 23:00 the same
            // day format to equal strings, so no update runs.
            String dateString = displayFormat.format(new Date(latest.date));
            if (!l.o.c.h_2.a(displayFormat.format(new Date()), dateString)) {
                p.a.a.a("MISE A JOUR DES DONNEES");
                SessionTracker tracker = SessionTracker.INSTANCE;
                // Logs success only when fetchData returns a non-empty result.
                if (!SessionTracker.fetchData().isEmpty()) {
                    p.a.a.a("MISE A JOUR REUSSIE");
                }
            }
        }

        return k_2.a;
    }

    @Override
    public final l.m.d<k_2> f(Object value, l.m.d<?> completion) {
        l.o.c.h_2.e(completion, "completion");
        LatestEditionFetcher fetcher = new LatestEditionFetcher(completion);
        fetcher.scope = (q) value;
        return (l.m.d<k_2>) (l.m.d) fetcher;
    }

    // Builds a fresh instance for the given scope and runs its body directly.
    @Override
    public final Object c(Object value, Object completion) {
        return ((LatestEditionFetcher) this.f(value, (l.m.d) completion)).g(k_2.a);
    }

    public LatestEditionFetcher(l.m.d completion) {
        super(2, completion);
    }
}
