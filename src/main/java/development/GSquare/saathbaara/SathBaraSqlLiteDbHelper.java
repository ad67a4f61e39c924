package development.GSquare.saathbaara;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import development.GSquare.saathbaara.model.District;
import development.GSquare.saathbaara.model.Tahshil;
import development.GSquare.saathbaara.model.Village;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The local database: districts, tahshils and villages of the six regions, and the saved
 * records. Its schema and rows come from the asset saathbaara.sql, run when it is created.
 */
public class SathBaraSqlLiteDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "saathbaara.db";
    private static final String SCHEMA_ASSET = "saathbaara.sql";
    private final Context context;

    public SathBaraSqlLiteDbHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
    }

    /**
     * Runs the asset's statements one by one. Lines starting with "--" are comments.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(SCHEMA_ASSET), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.startsWith("--")) {
                    sql.append(line).append('\n');
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + SCHEMA_ASSET, e);
        }
        for (String statement : sql.toString().split(";")) {
            if (!statement.trim().isEmpty()) {
                db.execSQL(statement);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<District> getDistrict(String regionId) {
        List<District> districts = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("select id, name from district where rid = ? order by id", new String[]{regionId})) {
            while (c.moveToNext()) {
                districts.add(new District(c.getString(0), c.getString(1)));
            }
        }
        return districts;
    }

    public List<Tahshil> getTahshil(String districtId) {
        List<Tahshil> tahshils = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("select id, name from tahshil where did = ? order by id", new String[]{districtId})) {
            while (c.moveToNext()) {
                tahshils.add(new Tahshil(c.getString(0), c.getString(1)));
            }
        }
        return tahshils;
    }

    public List<Village> getVillage(String tahshilId, String districtId) {
        List<Village> villages = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("select vid, name from village where tid = ? and did = ? order by vid", new String[]{tahshilId, districtId})) {
            while (c.moveToNext()) {
                villages.add(new Village(c.getString(0), c.getString(1)));
            }
        }
        return villages;
    }

    /**
     * Returns "N" when no saved row has this name, else that row's id.
     */
    public String getdetails(String name) {
        try (Cursor c = getReadableDatabase().rawQuery("select id from saved where name = ?", new String[]{name})) {
            return c.moveToFirst() ? c.getString(0) : "N";
        }
    }

    /**
     * Runs the given statement (the callers pass inserts and updates of table saved).
     */
    public void insert(String sql) {
        getWritableDatabase().execSQL(sql);
    }

    /**
     * The saved records for the list: type and name, then district, taluka and village.
     */
    public List<String> getSaved() {
        List<String> rows = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("select type, name, dist, tah, vil from saved order by id", null)) {
            while (c.moveToNext()) {
                rows.add(c.getString(0) + " " + c.getString(1) + "\n" + c.getString(2) + " / " + c.getString(3) + " / " + c.getString(4));
            }
        }
        return rows;
    }
}
