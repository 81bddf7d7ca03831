/*
 * Reads and writes the app's SQLite database, which is opened through SQLiteAssetHelper from a
 * database file packaged with the app. A single lazily created instance serves every caller. Each
 * method opens a readable or writable connection, runs one query or change, and then either maps
 * the cursor rows into list items or reports the outcome as a boolean. Favorites, browsing
 * history, bookmarks, beitie favorites and beitie search history get insert, exists, update and
 * delete operations. The character, conversion, xingjinzi, Shuowen and font tables are only
 * queried here. The exists and update pairs let a caller refresh an existing row's time instead of
 * adding a second row for the same key.
 */
package com.norrofen.zhuanshuchaxun.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.norrofen.zhuanshuchaxun.Beitie.BeitieFavoriteInfo;
import com.norrofen.zhuanshuchaxun.Bookmark.BookmarkInfo;
import com.norrofen.zhuanshuchaxun.Favorite.FavoriteItem;
import com.norrofen.zhuanshuchaxun.Font.FontItem;
import com.norrofen.zhuanshuchaxun.History.HistoryItem;
import com.norrofen.zhuanshuchaxun.Main.KeywordSearchHistoryInfo;
import com.norrofen.zhuanshuchaxun.ShuowenBushou.ShuowenBushouInfo;
import com.norrofen.zhuanshuchaxun.ShuowenBushou.ShuowenbusouListInfo;
import com.norrofen.zhuanshuchaxun.Utilities.StringUtils;
import com.norrofen.zhuanshuchaxun.XingjinZi.XingjinziInfo;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.List;

public class MyDatabase extends SQLiteAssetHelper {

    private static final String ZIKU_TABLE = "ziku";
    private static final String HISTORY_TABLE = "history";
    private static final String FAVORITE_TABLE = "favorite";

    private static final String TABLE_XINGJINZI = "xingjinzi";

    private static final String TABLE_SHUOWENINFO = "shuoinfo";
    private static final String TABLE_SHUOWENBUSHOU = "shuowenbushou";

    private static final String TABLE_BOOKMARK = "bookmark";

    private static final String TABLE_BFAVORITE = "bfavorite";
    private static final String TABLE_BSHISTORY = "bshistory";

    private static final String TABLE_FONT = "font";


    /**
     * File name of the packaged database, which SQLiteAssetHelper looks for among the app's
     * assets.
     */
    private static final String DATABASE_NAME = "zhuanshuchaxun8.db";
    /**
     * Passed to the helper as the schema version; only version 1 is declared here.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Shared instance created on the first getInstance call; the Context given on later calls is
     * ignored once this is set.
     */
    private static MyDatabase instance;

    /**
     * Private, so getInstance is the only way to obtain a helper, and all callers share one
     * connection pool.
     */
    private MyDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Returns the one helper for the process, building it on the first call only.
     */
    public static MyDatabase getInstance(Context context){
        if(instance == null)
            instance = new MyDatabase(context);
        return instance;
    }

    // favorite table
    public List<FavoriteItem> selectAllFavorite(){
        // date(ctime) returns only the date part as cdate for display, while the ORDER BY uses
        // datetime(ctime), so rows sort by full timestamp with the newest first.
        String sql = String.format("SELECT word, date(ctime) as cdate from %s ORDER BY datetime(ctime) DESC", FAVORITE_TABLE);
        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery(sql, null);

        List<FavoriteItem> items = new ArrayList<>();
        FavoriteItem item;

        // moveToFirst is false on an empty result, so the do/while loop is skipped and an empty
        // list is returned rather than null.
        if(cursor.moveToFirst()) {
            do {
                String word = cursor.getString(cursor.getColumnIndex("word"));
                String date = cursor.getString(cursor.getColumnIndex("cdate"));

                item = new FavoriteItem(word, date);
                items.add(item);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return items;
    }

    public boolean existsFavorite(String word){
        // LIMIT 0, 1 stops after the first exact match, so the result is only whether at least one
        // row has this word.
        String sql = String.format("select * from %s where word = ? limit 0, 1", FAVORITE_TABLE);
        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery(sql, new String[]{word});
        boolean rc = cursor.moveToFirst();
        cursor.close();
        return rc;
    }

    /**
     * Stamps the row with the current time from StringUtils.getDateString. Failure is only logged,
     * and duplicates are not checked here, so callers use existsFavorite first.
     */
    public void insertFavorite(String word){
        SQLiteDatabase db = getWritableDatabase();
        String createDate = StringUtils.getDateString();
        ContentValues contentValues = new ContentValues();

        contentValues.put("word", word);
        contentValues.put("ctime", createDate);

        // SQLiteDatabase.insert returns -1 when the row could not be inserted.
        if(db.insert(FAVORITE_TABLE, null, contentValues) == -1){
            Log.i("SQLite:", "insert favorite error!");
        }
    }

    public void deleteFavorite(String word){
        SQLiteDatabase db = getWritableDatabase();

        // Removes every row whose word equals the argument exactly.
        db.delete(FAVORITE_TABLE, "word=?", new String[]{word});

        db.close();
    }

    public void deleteAllFavorite(){
        SQLiteDatabase db = getWritableDatabase();

        // A null where clause deletes all rows in the table.
        db.delete(FAVORITE_TABLE, null, null);
        db.close();
    }

    /**
     * True when the beitie favorite table has no rows; delegates to tableEmpty.
     */
    public boolean beitieFavoriteTableEmpty(){
        return tableEmpty(TABLE_BFAVORITE);
    }

    public List<BeitieFavoriteInfo> queryAllBeitieFavorite(){
        // Sorts on ctime as stored text, so the order follows the string format written at insert
        // time, unlike the datetime() ordering used for favorites.
        String query=String.format("SELECT * FROM %s order by ctime desc", TABLE_BFAVORITE);
        SQLiteDatabase db=getReadableDatabase();

        Cursor cursor=db.rawQuery(query, null);

        List<BeitieFavoriteInfo> list=new ArrayList<>();
        BeitieFavoriteInfo i;
        if(cursor.moveToFirst()){
            do{
                int bid=cursor.getInt(cursor.getColumnIndex("bid"));
                String name=cursor.getString(cursor.getColumnIndex("beitie"));
                // The shujiaOrChaodai column is carried into the item as its dynasty or
                // calligrapher field.
                String chaodai=cursor.getString(cursor.getColumnIndex("shujiaOrChaodai"));
                String shuti=cursor.getString(cursor.getColumnIndex("shuti"));
                int pagecount=cursor.getInt(cursor.getColumnIndex("pageCount"));
                String createDate=cursor.getString(cursor.getColumnIndex("ctime"));

                i=new BeitieFavoriteInfo(bid, name, chaodai, shuti, pagecount, createDate);
                list.add(i);
            }while(cursor.moveToNext());
        }

        cursor.close();

        return list;
    }

    /**
     * The ctime stored here comes from the caller's info object rather than being generated.
     * Returns true when the insert succeeded.
     */
    public boolean insertBeitieFavorite(BeitieFavoriteInfo info){
        SQLiteDatabase db=getWritableDatabase();

        ContentValues cv=new ContentValues();
        cv.put("bid", info.getBid());
        cv.put("beitie", info.getBeitie());
        cv.put("shujiaOrChaodai", info.getShujiaOrChaodai());
        cv.put("shuti", info.getShuti());
        cv.put("pageCount", info.getPageCount());
        cv.put("ctime", info.getCtime());

        long rc = db.insert(TABLE_BFAVORITE, null, cv);

        return rc != -1;
    }

    public boolean existsBeitieFavorite(int bid){
        String query=String.format("SELECT bid FROM %s WHERE bid=? LIMIT 0, 1", TABLE_BFAVORITE);
        SQLiteDatabase db=getReadableDatabase();

        // The int id is bound as a string because rawQuery only accepts string arguments.
        Cursor cursor=db.rawQuery(query, new String[]{String.valueOf(bid)});
        boolean rc = cursor.moveToFirst();
        cursor.close();

        return rc;
    }

    public boolean deleteAllBeitieFavorite(){
        SQLiteDatabase db=getWritableDatabase();

        // delete returns the number of rows removed, so an already empty table also yields true.
        long rc = db.delete(TABLE_BFAVORITE, null, null);

        return rc != -1;
    }

    /**
     * Adds a keyword stamped with the current time; it does not check for an existing row, so
     * existsBeitieSearchHistory decides between this and updateBeitieSearchHistory.
     */
    public boolean insertBeitieSearchHistory(String keyword){
        SQLiteDatabase db=getWritableDatabase();

        String date=StringUtils.getDateString();
        ContentValues cv=new ContentValues();
        cv.put("keyword", keyword);
        cv.put("ctime", date);

        long rc = db.insert(TABLE_BSHISTORY, null, cv);

        return rc != -1;
    }

    public List<KeywordSearchHistoryInfo> getBeitieSearchHistory(){
        // Newest keywords first, compared as ctime text.
        String query=String.format("SELECT * FROM %s order by ctime desc", TABLE_BSHISTORY);
        SQLiteDatabase db=getReadableDatabase();

        Cursor cursor=db.rawQuery(query, null);

        List<KeywordSearchHistoryInfo> list=new ArrayList<>();
        KeywordSearchHistoryInfo i;
        if(cursor.moveToFirst()){
            do{
                String keyword=cursor.getString(cursor.getColumnIndex("keyword"));
                String ctime=cursor.getString(cursor.getColumnIndex("ctime"));

                i=new KeywordSearchHistoryInfo(keyword, ctime);
                list.add(i);
            }while(cursor.moveToNext());
        }

        cursor.close();

        return list;
    }

    /**
     * Refreshes ctime on rows with this keyword so they move to the top of getBeitieSearchHistory.
     * update returns the affected row count, so a missing keyword still returns true with nothing
     * changed.
     */
    public boolean updateBeitieSearchHistory(String keyword){
        SQLiteDatabase db=getWritableDatabase();

        ContentValues cv=new ContentValues();
        String date=StringUtils.getDateString();
        cv.put("ctime", date);

        long rc = db.update(TABLE_BSHISTORY, cv, "keyword = ?", new String[]{keyword});

        return rc != -1;
    }

    public boolean existsBeitieSearchHistory(String keyword){
        // Selecting only keyword with LIMIT 0, 1 is enough, because the result is used only for
        // whether a row exists.
        String query=String.format("SELECT keyword FROM %s WHERE keyword = ? LIMIT 0, 1", TABLE_BSHISTORY);
        SQLiteDatabase db=getReadableDatabase();

        Cursor cursor=db.rawQuery(query, new String[]{keyword});
        boolean rc = cursor.moveToFirst();
        cursor.close();

        return rc;
    }

    public boolean deleteAllBeitieSearchHistory(){
        SQLiteDatabase db=getWritableDatabase();

        long rc = db.delete(TABLE_BSHISTORY, null, null);

        return rc != -1;
    }

    /**
     * Unlike beitie favorites, bid is read as a String here, and rows are ordered by ctime text,
     * newest first.
     */
    public List<BookmarkInfo> queryAllBookmark(){
        String query=String.format("SELECT * FROM %s ORDER BY ctime DESC", TABLE_BOOKMARK);
        SQLiteDatabase db=getReadableDatabase();
        Cursor cursor=db.rawQuery(query, null);

        ArrayList<BookmarkInfo> list=new ArrayList<>();
        BookmarkInfo i;
        if(cursor.moveToFirst()){
            do{
                String bid=cursor.getString(cursor.getColumnIndex("bid"));
                String shujia=cursor.getString(cursor.getColumnIndex("shujia"));
                String beitie=cursor.getString(cursor.getColumnIndex("beitie"));
                int pageCount=cursor.getInt(cursor.getColumnIndex("pagecount"));
                int pageIndex=cursor.getInt(cursor.getColumnIndex("pageindex"));
                String createTime=cursor.getString(cursor.getColumnIndex("ctime"));

                // beitie is passed before shujia, the reverse of the order they are read from the
                // cursor.
                i=new BookmarkInfo(bid, beitie, shujia, pageCount, pageIndex, createTime);
                list.add(i);
            }while(cursor.moveToNext());
        }

        cursor.close();

        return list;
    }

    public boolean insertBookmark(BookmarkInfo info){
        SQLiteDatabase db=getWritableDatabase();

        ContentValues cv=new ContentValues();
        // Column names here are lower case (pagecount, pageindex) and must match those read back
        // in queryAllBookmark.
        cv.put("bid", info.getBid());
        cv.put("shujia", info.getShujia());
        cv.put("beitie", info.getBeitie());
        cv.put("pagecount", info.getPageCount());
        cv.put("pageindex", info.getPageIndex());
        cv.put("ctime", info.getCreateTime());

        long rc = db.insert(TABLE_BOOKMARK, null, cv);

        return rc != -1;
    }

    /**
     * A bookmark is identified by the pair of bid and page index, so other pages of the same bid
     * are kept.
     */
    public boolean deleteBookmark(String bid, int pageIndex){
        SQLiteDatabase db=getWritableDatabase();

        // pageIndex is converted to text for binding, matching how existsBookmark passes it.
        long rc = db.delete(TABLE_BOOKMARK, "bid = ? and pageindex = ?", new String[]{bid, String.valueOf(pageIndex)});

        return rc != -1;
    }

    public boolean deleteAllBookmark(){
        SQLiteDatabase db=getWritableDatabase();

        long rc = db.delete(TABLE_BOOKMARK, null, null);

        return rc != -1;
    }

    /**
     * Takes pageIndex as a String, whereas deleteBookmark takes an int; both end up bound as text.
     */
    public boolean existsBookmark(String bid, String pageIndex){
        String query=String.format("SELECT bid FROM %s WHERE bid = ? AND pageindex = ? LIMIT 0, 1", TABLE_BOOKMARK);
        SQLiteDatabase db=getReadableDatabase();

        Cursor cursor=db.rawQuery(query, new String[]{bid, pageIndex});
        boolean rc = cursor.moveToFirst();
        cursor.close();

        return rc;
    }

    public boolean bookmarkTableEmpty(){
        return tableEmpty(TABLE_BOOKMARK);
    }

    public boolean beitieSearchHistoryTableEmpty(){
        return tableEmpty(TABLE_BSHISTORY);
    }

    /**
     * Returns the hanzi of every ziku row with this bushou, in storage order since there is no
     * ORDER BY; an unknown bushou yields an empty list.
     */
    public List<String> queryHanziByBushou(String bushou){
        String sql = String.format("SELECT hanzi FROM %s WHERE bushou = ?", ZIKU_TABLE);
        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery(sql, new String[]{bushou});
        List<String> hanzis = new ArrayList<>();
        String hanzi;

        if(cursor.moveToFirst()){
            do{
                hanzi = cursor.getString(cursor.getColumnIndex("hanzi"));
                hanzis.add(hanzi);
            }while(cursor.moveToNext());
        }

        cursor.close();

        return hanzis;
    }

    /**
     * Builds the result one character at a time. Each Chinese character is looked up in the
     * fantojian table and replaced by its jian value, while unmatched or non-Chinese characters
     * are copied unchanged. For example, a string of two Chinese characters and a digit runs two
     * lookups and copies the digit as is.
     */
    public String fanTojianString(String str){
        String results[] = {}, converted = "";
        Cursor cursor;

        // split into single characters
        results = str.split("(?!^)");

        for(String k : results){
            if (StringUtils.isChinese(k)){
                String sql = "SELECT jian FROM fantojian WHERE fan = ?";
                // Runs one query per Chinese character, so the cost grows with the input length.
                cursor = getReadableDatabase().rawQuery(sql, new String[]{k});

                if(cursor.moveToFirst()){
                    // If several rows share the same fan value, only the first one returned is
                    // used.
                    converted += cursor.getString(cursor.getColumnIndex("jian"));
                }else{
                    converted += k;
                }
                cursor.close();
            }else{
                converted += k;
            }
        }

        return converted;
    }

    //history
    public boolean existsHistory(String words){
        // Same existence check as for favorites, but keyed on the words column of history.
        String sql = String.format("select * from %s where words = ? limit 0, 1", HISTORY_TABLE);
        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery(sql, new String[]{words});
        boolean rc = cursor.moveToFirst();
        cursor.close();
        return rc;
    }

    /**
     * Stamps the row with the current time and closes the connection afterwards; a failed insert
     * is only logged.
     */
    public void insertHistory(String words){
        SQLiteDatabase db = getWritableDatabase();
        String createDate = StringUtils.getDateString();

        ContentValues contentValues = new ContentValues();

        contentValues.put("words", words);
        contentValues.put("ctime", createDate);

        if(db.insert(HISTORY_TABLE, null, contentValues) == -1){
            Log.i("SQLite:", "insert error!");
        }

        db.close();
    }

    /**
     * Moves an existing history entry to the top of selectAllHistory by resetting its ctime to
     * now; the rows are matched on words.
     */
    public void updateHistory(String word){
        SQLiteDatabase db = getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        String currentDate = StringUtils.getDateString();

        contentValues.put("ctime", currentDate);

        db.update(HISTORY_TABLE, contentValues, "words = ?", new String[]{word});
    }

    public List<HistoryItem> selectAllHistory(){
        // Returns the full stored ctime, unlike selectAllFavorite, which cuts it to the date.
        String sql = String.format("SELECT * from %s ORDER BY datetime(ctime) DESC", HISTORY_TABLE);
        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery(sql, null);

        List<HistoryItem> items = new ArrayList<>();
        HistoryItem item;

        if(cursor.moveToFirst()) {
            do {
                String history = cursor.getString(cursor.getColumnIndex("words"));
                String date = cursor.getString(cursor.getColumnIndex("ctime"));

                item = new HistoryItem(history, date);
                items.add(item);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return items;
    }

    public void deleteAllHistory(){
        SQLiteDatabase db = getWritableDatabase();

        db.delete(HISTORY_TABLE, null, null);
        db.close();
    }

    /**
     * Table names cannot be bound as ? parameters, so the name is formatted into the SQL; the
     * wrappers in this class pass their table constants.
     */
    public boolean tableEmpty(String tablename) {
        String query=String.format("SELECT * FROM %s LIMIT 0, 1", tablename);
        SQLiteDatabase db=getReadableDatabase();

        Cursor cursor=db.rawQuery(query, null);
        // Empty means no first row; LIMIT 0, 1 keeps the query from reading more than one row.
        boolean rc = !cursor.moveToFirst();
        cursor.close();

        return rc;
    }

    /**
     * Loads the whole xingjinzi table in storage order, with no filter.
     */
    public List<XingjinziInfo> queryAllXingjinzi(){
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(String.format("SELECT * from %s", TABLE_XINGJINZI), null);

        XingjinziInfo info;
        List<XingjinziInfo> list = new ArrayList<>();

        if(cursor.moveToFirst()){
            do{
                int wordCount = cursor.getInt(cursor.getColumnIndex("word_count"));
                String type = cursor.getString(cursor.getColumnIndex("type"));
                String word = cursor.getString(cursor.getColumnIndex("word"));
                String image = cursor.getString(cursor.getColumnIndex("image"));
                String pinyin = cursor.getString(cursor.getColumnIndex("pinyin"));
                String comments = cursor.getString(cursor.getColumnIndex("comments"));

                info = new XingjinziInfo(wordCount, type, word, image, pinyin, comments);
                list.add(info);
            }while(cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return list;
    }

    public List<XingjinziInfo> queryXingjinziByWordCount(int wordCount){
        SQLiteDatabase db = getReadableDatabase();
        // The count is bound as text and compared against word_count, so only entries with exactly
        // this many characters are returned.
        Cursor cursor = db.rawQuery(String.format("SELECT * from %s WHERE word_count=?", TABLE_XINGJINZI),
                new String[]{String.valueOf(wordCount)});

        XingjinziInfo info;
        List<XingjinziInfo> list = new ArrayList<>();

        if(cursor.moveToFirst()){
            do{
                int wcount = cursor.getInt(cursor.getColumnIndex("word_count"));
                String type = cursor.getString(cursor.getColumnIndex("type"));
                String word = cursor.getString(cursor.getColumnIndex("word"));
                String image = cursor.getString(cursor.getColumnIndex("image"));
                String pinyin = cursor.getString(cursor.getColumnIndex("pinyin"));
                String comments = cursor.getString(cursor.getColumnIndex("comments"));

                info = new XingjinziInfo(wcount, type, word, image, pinyin, comments);
                list.add(info);
            }while(cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return list;
    }

    public List<ShuowenBushouInfo> queryShuowenBushouByCatagory(int catagory){
        SQLiteDatabase db = getReadableDatabase();
        // ORDER BY id keeps the radicals of a category in their numbered sequence.
        Cursor cursor = db.rawQuery(String.format("SELECT * from %s WHERE catagory=? ORDER BY id", TABLE_SHUOWENBUSHOU),
                                                    new String[]{String.valueOf(catagory)});

        ShuowenBushouInfo info;
        List<ShuowenBushouInfo> list = new ArrayList<>();

        if(cursor.moveToFirst()){
            do{
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                int catag = cursor.getInt(cursor.getColumnIndex("catagory"));
                String word = cursor.getString(cursor.getColumnIndex("word"));
                String yin = cursor.getString(cursor.getColumnIndex("yin"));
                String yi = cursor.getString(cursor.getColumnIndex("yi"));
                String fanzi = cursor.getString(cursor.getColumnIndex("fanzi"));

                info = new ShuowenBushouInfo(id, catag, word, yin, yi, fanzi);
                list.add(info);
            }while(cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return list;
    }

    /**
     * Loads every Shuowen info row, with no filter or ordering.
     */
    public List<ShuowenbusouListInfo> queryAllShuowenInfo(){
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(String.format("SELECT * from %s", TABLE_SHUOWENINFO), null);

        ShuowenbusouListInfo info;
        List<ShuowenbusouListInfo> list = new ArrayList<>();

        if(cursor.moveToFirst()){
            do{
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String author = cursor.getString(cursor.getColumnIndex("author"));
                // desc is an SQL keyword, but SELECT * avoids naming it in the query, and
                // getColumnIndex only matches the returned column name.
                String desc = cursor.getString(cursor.getColumnIndex("desc"));
                String image = cursor.getString(cursor.getColumnIndex("image"));
                String dir = cursor.getString(cursor.getColumnIndex("dir"));

                info = new ShuowenbusouListInfo(id, title, author, desc, image, dir);
                list.add(info);
            }while(cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return list;
    }

    public List<FontItem> getAllFonts(){
        SQLiteDatabase db = getReadableDatabase();
        // Only rows with active_fl = 1 are returned, so activeFlag in every item is 1; there is no
        // ORDER BY here, unlike getDisplayName and getFontNames.
        Cursor cursor = db.rawQuery(String.format("SELECT * from %s WHERE active_fl = 1", TABLE_FONT), null);

        FontItem item;
        List<FontItem> list = new ArrayList<>();

        if(cursor.moveToFirst()){
            do{
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String displayName = cursor.getString(cursor.getColumnIndex("display_name"));
                String desc = cursor.getString(cursor.getColumnIndex("desc"));
                int wordCount = cursor.getInt(cursor.getColumnIndex("word_count"));
                int activeFlag = cursor.getInt(cursor.getColumnIndex("active_fl"));

                item = new FontItem(id, name, displayName, desc, wordCount, activeFlag);
                list.add(item);
            }while(cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return list;
    }

    /**
     * Ordered by id with the same active filter as getFontNames, so for an unchanged table the two
     * lists line up index by index.
     */
    public List<String> getDisplayName(){
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(String.format("SELECT display_name from %s WHERE active_fl = 1 ORDER BY id", TABLE_FONT), null);
        List<String> list = new ArrayList<>();

        if(cursor.moveToFirst()){
            do{
                String name = cursor.getString(cursor.getColumnIndex("display_name"));
                list.add(name);
            }while(cursor.moveToNext());
        }

        db.close();
        cursor.close();

        return list;
    }

    /**
     * Returns the internal font names of active fonts in id order, the counterpart of
     * getDisplayName.
     */
    public List<String> getFontNames(){
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(String.format("SELECT name from %s WHERE active_fl = 1 ORDER BY id", TABLE_FONT), null);
        List<String> list = new ArrayList<>();

        if(cursor.moveToFirst()){
            do{
                String name = cursor.getString(cursor.getColumnIndex("name"));
                list.add(name);
            }while(cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return list;
    }

    public String getFontNameByDisplayName(String displayName){
        SQLiteDatabase db = getReadableDatabase();
        // The argument is wrapped in % signs for a substring LIKE match; any % or _ inside
        // displayName also acts as a wildcard.
        Cursor cursor = db.rawQuery(String.format("SELECT name from %s WHERE active_fl = 1 AND display_name like ? ORDER BY id",
                                        TABLE_FONT), new String[]{"%" + displayName + "%"});

        String res = "";

        // Each match overwrites res, so the last matching row in id order wins. For example, if
        // rows with id 2 and 5 both match, the name from id 5 is returned; with no match the
        // result is an empty string.
        if(cursor.moveToFirst()){
            do{
                res = cursor.getString(cursor.getColumnIndex("name"));
            }while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return res;
    }
}
