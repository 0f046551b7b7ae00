/*
 * Creates the local SQLite file that the app's content provider reads and writes, with one table
 * for each name in TABLES. The open helper calls onCreate only when the file does not exist yet,
 * and that builds all twelve tables. Any version change goes through onUpgrade, which drops every
 * listed table and rebuilds it, so all stored rows are lost on upgrade. Most tables key on an
 * autoincrementing _id. The post table instead keys on (_id, list_type), so one post can have a
 * row in several lists. The problem, image_cache and upload_files tables hold at most one row per
 * image uuid.
 */
package com.calsazo.education.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库：AppProvider 各 URI 背后的表。
 */
final class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * File name in the app's database directory; a different name opens a separate, empty database
     * instead of the existing one.
     */
    static final String DB_NAME = "souti.db";
    /**
     * Raising this number makes the helper call onUpgrade on the next open, which wipes and
     * recreates every listed table.
     */
    static final int DB_VERSION = 1;

    /** 表名，与 content://mobi.icef1timu511.souti.provider/<表名> 一一对应 */
    static final String[] TABLES = { "problem", "image_cache", "answer", "audio_buy", "unread", "circle",
            "friend", "message_list", "post", "vip", "video", "upload_files" };

    /**
     * The null factory gives default cursors; the file is opened on the first getReadableDatabase
     * or getWritableDatabase call, not here.
     */
    DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Runs once for a new file. A second problem or upload_files row with an existing uuid is
     * rejected by its UNIQUE constraint, while image_cache replaces the old row instead.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 拍照搜题记录
        db.execSQL("CREATE TABLE problem (_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, image_uuid TEXT UNIQUE, "
                + "is_selected INTEGER DEFAULT 0, reason TEXT, hasAudio INTEGER DEFAULT 0, hasNewAudio INTEGER DEFAULT 0, "
                + "audioType INTEGER DEFAULT 0, newAudioQuestionId TEXT, image_url TEXT, content TEXT, "
                + "kind INTEGER DEFAULT -1, isNew INTEGER DEFAULT 0, isPay INTEGER DEFAULT 0, status INTEGER DEFAULT 0, "
                + "statusCode INTEGER DEFAULT 0, timeStamp INTEGER DEFAULT 0, from_type INTEGER DEFAULT 0)");
        // 每张图片的答案缓存，同一图片再次写入时替换旧行
        db.execSQL("CREATE TABLE image_cache (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "image_uuid TEXT UNIQUE ON CONFLICT REPLACE, cache TEXT, time_stamp INTEGER DEFAULT 0, "
                + "is_ask INTEGER DEFAULT 0, is_request_audio INTEGER DEFAULT 0)");
        // 每张图片按序号保存的答案
        db.execSQL("CREATE TABLE answer (_id INTEGER PRIMARY KEY AUTOINCREMENT, image_id TEXT, "
                + "question_index INTEGER DEFAULT 0, image_url_new TEXT, kind INTEGER DEFAULT -1, questionId TEXT, "
                + "questionBody TEXT, questionAnswer TEXT, questionAnalysis TEXT, questionHtml TEXT, questionTags TEXT, "
                + "question_score REAL DEFAULT 0, update_timestamp INTEGER DEFAULT 0, id TEXT, "
                + "audio_gold INTEGER DEFAULT 0, audio_duration INTEGER DEFAULT 0, audio_url TEXT, "
                + "audio_status INTEGER DEFAULT 0, audio_has_comment INTEGER DEFAULT 0)");
        // 已购买的音频（按登录 token 区分）
        db.execSQL("CREATE TABLE audio_buy (_id INTEGER PRIMARY KEY AUTOINCREMENT, audio_id TEXT, token TEXT)");
        // 未读的新音频
        db.execSQL("CREATE TABLE unread (_id INTEGER PRIMARY KEY AUTOINCREMENT, image_id TEXT, "
                + "cache_index INTEGER DEFAULT -1)");
        // 圈子帖子与回复；status 为列表类型（回复为 4）
        db.execSQL("CREATE TABLE circle (_id INTEGER PRIMARY KEY AUTOINCREMENT, postId TEXT, replyId TEXT, "
                + "userId TEXT, userName TEXT, userAvatar TEXT, userGender INTEGER DEFAULT 0, userGrade TEXT, "
                + "userSchool TEXT, postTitle TEXT, title TEXT, postContent TEXT, postPic TEXT, imageUrls TEXT, "
                + "postCreateTime INTEGER DEFAULT 0, postCommentCount INTEGER DEFAULT 0, "
                + "postPraiseCount INTEGER DEFAULT 0, postUpCount INTEGER DEFAULT 0, isSupport INTEGER DEFAULT 0, "
                + "is_friend TEXT, topType INTEGER DEFAULT 0, circle_tag_id TEXT, isTemp INTEGER DEFAULT 0, "
                + "lastmodify INTEGER DEFAULT 0, myReplyContent TEXT, status INTEGER DEFAULT 0)");
        // 通讯录联系人与对应的用户
        db.execSQL("CREATE TABLE friend (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id TEXT, display_name TEXT, "
                + "number TEXT, photo_thumbnail_uri TEXT, sort_letters TEXT, status INTEGER DEFAULT 0, "
                + "invite_type INTEGER DEFAULT 0, invite_sms_time_stamp INTEGER DEFAULT 0, user_id_new TEXT, "
                + "login_name_new TEXT, profile_image_url_new TEXT, gender_new TEXT, edu_grade_new TEXT, "
                + "edu_school_new TEXT, is_friend_new TEXT, is_quested_new TEXT)");
        // 消息列表
        db.execSQL("CREATE TABLE message_list (_id INTEGER PRIMARY KEY AUTOINCREMENT, contentid TEXT, "
                + "createtime TEXT, from_user_id TEXT, loginname TEXT, profile_image_url TEXT, image_url TEXT, "
                + "reply_text TEXT, text TEXT, score TEXT, status TEXT, tag_id TEXT, type TEXT)");
        // 答题赚积分的帖子；list_type 为所属列表（1、2、3），同一帖子可在几个列表里各有一行
        db.execSQL("CREATE TABLE post (_id INTEGER NOT NULL, author_id TEXT, author_gender TEXT, "
                + "author_login_name TEXT, author_profile_image_url TEXT, best_reply_userid TEXT, content TEXT, "
                + "createtime TEXT, grade TEXT, subject TEXT, image_url TEXT, is_accept TEXT, reply_user_count TEXT, "
                + "score TEXT, top_type TEXT, url TEXT, lastmodify TEXT, list_type TEXT, PRIMARY KEY (_id, list_type))");
        // 会员（VIP）消费与充值记录
        db.execSQL("CREATE TABLE vip (_id INTEGER PRIMARY KEY AUTOINCREMENT, description TEXT, durationDesc TEXT, "
                + "feePerHourDesc TEXT, goldType TEXT, pay TEXT, payType TEXT, salesMobile TEXT, salesName TEXT, "
                + "teacherMobile TEXT, teacherName TEXT, time TEXT)");
        // 视频
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY AUTOINCREMENT, videoId TEXT, videoName TEXT, "
                + "videoPhoto TEXT, videoTime INTEGER DEFAULT 0, videoUrl TEXT, videoCommentNum INTEGER DEFAULT 0, "
                + "description TEXT)");
        // 拍题上传的图片文件（本地 uuid、原图、灰度图、是否模糊、上传状态）
        db.execSQL("CREATE TABLE upload_files (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "img_local_uuid TEXT UNIQUE, blur_value INTEGER DEFAULT 0, img_gray_path TEXT, "
                + "img_origin_path TEXT, status INTEGER DEFAULT 0, update_timestamp INTEGER DEFAULT 0)");
    }

    /**
     * Both version numbers are ignored: there is no step-by-step migration, only drop and rebuild.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the names in TABLES are dropped, so a table added to onCreate must also be added
        // there, or the CREATE that follows fails because the table still exists.
        for (String table : TABLES) {
            // IF EXISTS keeps this from failing for a table that was never created.
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        // Rebuilds the full schema with empty tables once all drops are done.
        onCreate(db);
    }
}
