/*
 * Holds the app-wide lists of camera categories, cameras and favourites, and fills them either
 * from a JSON file in Firebase Storage or from a Room database. Creating the single instance
 * starts a background task that runs Fetch_Data. A download happens when the broadcast flag is
 * set, no load time is saved yet, or 7 or more days have passed, and only if the network is up. A
 * downloaded file is parsed, written to Room and used to rebuild the lists; otherwise the lists
 * are rebuilt from Room. After a successful save the load time is stored and an alarm is set for
 * 02:00 seven days later, while static click counters decide show_ad.
 */
package com.obberix.space.view.cameras;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.room.Room;

import com.obberix.space.view.cameras.Activity.activity_main;
import com.obberix.space.view.cameras.Database.Cameras;
import com.obberix.space.view.cameras.Database.Categories;
import com.obberix.space.view.cameras.Database.Entity_Table;
import com.obberix.space.view.cameras.Database.MyDatabase;
import com.obberix.space.view.cameras.adsModuleJavaV1.Interstitail_Ads;
import com.obberix.space.view.cameras.models.CameraInfo;
import com.obberix.space.view.cameras.models.Category;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class TranslationsProvider {
    /**
     * Written by ad_check, toggle_ad_check and check_click; callers read it to decide whether to
     * show an ad.
     */
    public static boolean show_ad = true;
    /**
     * Shared by all four click methods; only toggle_ad_check and check_click reset it, and only
     * once it reaches 3.
     */
    static int clicks = 0;
    /**
     * Set to true after the lists are rebuilt from Room and after Insert_data finishes; nothing
     * here sets it back to false.
     */
    public static boolean completed = false;
    /**
     * Target of the Firebase download, read back by readFromFile once the download succeeds.
     */
    File myFile;
    /**
     * Set through setBroadcast. When true, should_download_data asks for a download regardless of
     * the saved time, and Insert_data.onPostExecute clears it again.
     */
    boolean broadcast = false;
    public boolean load_request_send = false;
    /**
     * Set when Fetch_data starts. If setBroadcast arrives while it is true, the downloading
     * notification is shown and the flag is cleared.
     */
    boolean fetching_data = false;
    public boolean read_data_remainig = false;
    // Initialize the singleton
    private static class SingletonHolder {
        /**
         * The JVM creates the holder class only on the first getInstance call, and does so under
         * its class-initialisation lock. That first call therefore builds the database and starts
         * the background load, and it needs CustomApplication's context to be ready.
         */
        public static final TranslationsProvider INSTANCE = new TranslationsProvider(CustomApplication.getContext());
    }

    // Get the only object available
    public static TranslationsProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Both lists are replaced with new objects by get_data_from_db and save_to_db. They stay null
     * until the first load assigns them, and the getters return these live lists.
     */
    private List<Category> mCategories;
    private List<CameraInfo> allcams;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    /**
     * Null until get_fav_from_db runs at the end of Fetch_Data. That must happen before
     * insert_fav, delete_fav, get_fav or Write_db use the list.
     */
    List<Entity_Table> fav;
    Context mcontext;
    String response;
    MyDatabase database;
    FirebaseAnalytics mFirebaseAnalytics;


    private TranslationsProvider(Context context){
        mcontext=context;
        // One Room database named "Favourite" holds the favourites, categories and cameras. Every
        // query below goes through its productDao.
        database = Room.databaseBuilder(context,
                MyDatabase.class, "Favourite").build();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(CustomApplication.getContext());
        // Loads data on a background thread, because Room queries are not allowed on the main
        // thread.
        new Fetch_data().execute();
    }


    /**
     * Reads the counter without changing it. For example, clicks=2 gives show_ad=true and clicks=1
     * gives false.
     */
    public static void ad_check(){
        if (clicks>=2){
            show_ad=true;
        }else{
            show_ad=false;
        }
    }


    /**
     * Counts this call first, then checks the threshold. Starting from clicks=2, the counter goes
     * to 3, show_ad becomes true and clicks returns to 0, so every third call turns ads on.
     */
    public static void toggle_ad_check(){
        clicks++;
        if (clicks>=3){
            show_ad=true;
            clicks=0;
        }else{
            show_ad=false;
        }
    }

    /**
     * Only counts. check_click applies the threshold of 3 later.
     */
    public static void add_click(){
        clicks++;
    }

    /**
     * Uses the same threshold as toggle_ad_check but does not increment. After three add_click
     * calls this returns true and sets clicks back to 0; the next call then returns false.
     */
    public static boolean check_click(){
        if (clicks>=3){
            show_ad=true;
            clicks=0;
        }else{
            show_ad=false;
        }

        return show_ad;
    }

    /**
     * The Boolean is unboxed on assignment. The downloading notification appears only if a
     * Fetch_data run has started and no earlier setBroadcast call has already shown it.
     */
    public void setBroadcast(Boolean val){
        broadcast = val;
        if (fetching_data){
            createNotification(mcontext);
            fetching_data=false;
        }
    }

    public List<Category> getCategories(){
        return mCategories;
    }

    public List<CameraInfo> getAllCams(){
        return allcams;
    }



    /**
     * Inserted at index 0 so the newest favourite comes first. Only the in-memory list changes;
     * Write_db stores the row.
     */
    public void insert_fav(Entity_Table table){
        fav.add(0,table);
    }

    public void delete_fav(Entity_Table table){
        // List.remove drops the first element that Entity_Table's equals matches. The database row
        // is not touched here.
        fav.remove(table);
    }

    public List<Entity_Table> get_fav(){
        return fav;
    }

    /**
     * Checks the mobile network first, then Wi-Fi. Any exception, including a missing service,
     * counts as offline.
     */
    public boolean isNetworkOnline() {

        boolean status=false;
        try{
            ConnectivityManager cm = (ConnectivityManager) mcontext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (netInfo != null && netInfo.getState()==NetworkInfo.State.CONNECTED) {
                status= true;
            }else {
                netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if(netInfo!=null && netInfo.getState()==NetworkInfo.State.CONNECTED)
                    status= true;}
        }catch(Exception e){
            e.printStackTrace();
            return false;

        }

        return status;

    }

    public MyDatabase getdatabase_instance(){
        return database;
    }


    /**
     * Runs on Fetch_data's background thread. When a download starts, the data arrives later
     * through the Firebase listeners. If download_file throws before it starts, for example when
     * creating the temp file fails, the stored data is used instead. Favourites are loaded right
     * away in every case.
     */
    public void Fetch_Data(){
        if (!should_download_data() || !isNetworkOnline()){
            get_data_from_db();
        }else{
            try {
                download_file();
            }catch (Exception e){
                e.printStackTrace();
                get_data_from_db();
            }

        }
        get_fav_from_db();
    }

    public void get_fav_from_db(){
        // A Room query, so it has to run off the main thread, as it does when Fetch_Data calls it.
        fav = database.productDao().getAll();
    }

    public void get_data_from_db(){
        mCategories = new ArrayList<>();
        allcams     = new ArrayList<>();
        List<Categories> all_cat = database.productDao().getAllCat();
        List<Cameras> all_cams   = database.productDao().getAllCam();

        // Each category is rebuilt from only its stored id and name. Cameras are not attached to
        // their category here; they carry the category id instead.
        for (int j =0 ; j<all_cat.size();j++){
            mCategories.add(new Category(all_cat.get(j).getCategory().getmId(),all_cat.get(j).getCategory().getmName()));
        }
        for (int i=0; i<all_cams.size();i++){
            // Splits the "lat,lng" text written by save_to_db. For example, "51.5,-0.12" becomes
            // LatLng(51.5, -0.12).
            String coord_str = all_cams.get(i).getCamera().getLatLng();
            String[] candidates = coord_str.split(",");
            LatLng lad = new LatLng(Double.parseDouble(candidates[0]),Double.parseDouble(candidates[1]));
            allcams.add(new CameraInfo(all_cams.get(i).getCamera().getmName(),
                    all_cams.get(i).getCamera().getmLink(),
                    all_cams.get(i).getCamera().getmImageUrl(),
                    all_cams.get(i).getCamera().getCountry(),
                    all_cams.get(i).getCamera().getId(),
                    all_cams.get(i).getCamera().getCat_id(),
                    lad,
                    all_cams.get(i).getCamera().getImage()));
        }
        completed=true;

    }


    /**
     * Worked example: a load time saved 8 days ago gives diff/86400000 = 8, so the result is true.
     * A load time 6 days and 23 hours ago truncates to 6, so the result is false. A saved time of
     * 0 means no download has ever been stored.
     */
    public boolean should_download_data(){
        boolean res=false;
        if (broadcast){
            return true;
        }
        SharedPreferences prefs = mcontext.getSharedPreferences("ads", Context.MODE_PRIVATE);
        long now_time = Calendar.getInstance().getTimeInMillis();
        long saved_time = prefs.getLong("load_time", 0);
        if (saved_time == 0){
            return true;
        }
        final Date today = new Date(now_time);
        final Date other = new Date (saved_time);

        long diff = today.getTime() - other.getTime();

        long diffDays = TimeUnit.MILLISECONDS.toDays(diff);

        if (diffDays >= 7) {
            res=true;
        }
        return res;
    }

    public void save_Time(){
        SharedPreferences.Editor editor = mcontext.getSharedPreferences("ads", Context.MODE_PRIVATE).edit();
        editor.putLong("load_time", Calendar.getInstance().getTimeInMillis());
        // commit writes synchronously, so the time is on disk before schedule_download runs.
        editor.commit();
    }

    public void download_file() throws IOException {
        // The file goes in the temp directory. The suffix "json" is appended as given, without a
        // dot.
        File localFile = File.createTempFile("cam_data", "json");
        if (!localFile.exists()) {
            localFile.mkdirs();
        }
        FirebaseStorage storage = FirebaseStorage.getInstance("gs://YOUR_STORAGE_BUCKET");

        StorageReference storageRef = storage.getReference();
        this.myFile = localFile;
        StorageReference islandRef = storageRef.child("new_data.json");
        // The download is asynchronous, so download_file returns before any data arrives. On
        // failure the stored data is read instead, off the main thread as Room requires, and
        // load_time keeps its old value, so the next launch tries again.
        islandRef.getFile(myFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                // Firebase runs this listener on the main thread. The file read happens here, and
                // the Room work is passed to Insert_data.
                response=readFromFile(mcontext);
                new Insert_data().execute(response);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                exception.getMessage();
                AsyncTask.execute(() -> get_data_from_db());
            }
        });




    }


    /**
     * Joins the lines without line breaks, which JSON parsing tolerates. On a read error it
     * returns "", which makes JSONArray throw in save_to_db, and Insert_data then leaves saved
     * false.
     */
    private String readFromFile(Context context) {
        String ret = "";
        FileInputStream stream=null;
        try {
            stream = new FileInputStream(myFile);
            InputStreamReader inputStreamReader = new InputStreamReader(stream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String receiveString = "";
            StringBuilder stringBuilder = new StringBuilder();

            while ( (receiveString = bufferedReader.readLine()) != null ) {
                stringBuilder.append(receiveString);
            }
            ret = stringBuilder.toString();
        }
        catch (FileNotFoundException e) {
            Log.e("login activity", "File not found: " + e.toString());
        } catch (IOException e) {
            Log.e("login activity", "Can not read file: " + e.toString());
        }finally {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        return ret;
    }

    /**
     * Expects a JSON array of categories, each with "id", "name" and "items". Each item has
     * "name", "link", "image", "country", "no" and a two-element "coord" array of latitude and
     * longitude. Category rows are inserted right away, but a camera is inserted only after its
     * image loads, in callbacks that can run after this method has returned.
     */
    private void save_to_db(String response) {
        mCategories = new ArrayList<>();
        allcams = new ArrayList<>();
        try {   JSONArray jsonArray = new JSONArray(response);

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject catObject = jsonArray.getJSONObject(i);

                Category category = new Category();


                category.setId(catObject.getString("id"));
                category.setName(catObject.getString("name"));
                category.setCameraInfoList(new ArrayList<CameraInfo>());

                JSONArray camsArray = catObject.getJSONArray("items");
                Log.d("getResponse",""+camsArray.length());
                for (int j = 0; j < camsArray.length(); j++) {
                    JSONObject jsonCam = camsArray.getJSONObject(j);
                    final CameraInfo cameraInfo = new CameraInfo();
                    cameraInfo.setName(jsonCam.getString("name"));
                    cameraInfo.setLink(jsonCam.getString("link"));
                    cameraInfo.setImageUrl(jsonCam.getString("image"));
                    cameraInfo.setCountry(jsonCam.getString("country"));
                    cameraInfo.setId(jsonCam.getString("no"));
                    cameraInfo.setCategory(category.getId());
                    JSONArray coordinatesArray = jsonCam.getJSONArray("coord");
                    // getString converts numeric JSON values to text, so coordinates may be stored
                    // as numbers or as strings. Any value that is not a number makes parseDouble
                    // throw, and the whole save is abandoned.
                    final LatLng latLng = new LatLng(Double.parseDouble(coordinatesArray.getString(0)), Double.parseDouble(coordinatesArray.getString(1)));
                    cameraInfo.setLatLng(latLng);
                    // Uses the same "lat,lng" form that get_data_from_db splits back apart.
                    String coord  = latLng.latitude+","+latLng.longitude;

                    // A camera is added only once its image has loaded. Failed, cancelled or
                    // null-bitmap loads never add it to the lists or the database.
                    mImageLoader.loadImage(cameraInfo.getImageUrl(), new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                            if (bitmap == null) {
                                return;
                            }
                            try{
                                ByteArrayOutputStream b = new ByteArrayOutputStream();
                                // The image is stored as Base64 JPEG text at quality 100 in the
                                // Cameras row. get_data_from_db passes that text back into
                                // CameraInfo.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);
                                String imageEncoded = Base64.encodeToString(b.toByteArray(),Base64.DEFAULT);
                                cameraInfo.setImage(imageEncoded);
                                // The image loader calls back on several threads at once, so the
                                // lists are added to one callback at a time.
                                synchronized (TranslationsProvider.this) {
                                try {
                                    category.getCameraInfoList().add(cameraInfo);
                                    allcams.add(cameraInfo);
                                    database.productDao().insertCam(new Cameras(cameraInfo.getName(),cameraInfo.getLink(),cameraInfo.getImageUrl(),
                                            cameraInfo.getCountry(),coord,cameraInfo.getId(),category.getId(),cameraInfo.getImage()));
                                }catch (ArrayIndexOutOfBoundsException e1){
                                    e1.printStackTrace();
                                }catch (IndexOutOfBoundsException e2){
                                    e2.printStackTrace();
                                }
                                }
                            }catch(OutOfMemoryError memoryError){
                                memoryError.printStackTrace();
                            }catch (NullPointerException nullPointerException){
                                nullPointerException.printStackTrace();
                            }

                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });

                }

                // The category is added before its cameras arrive, so its camera list grows later,
                // as images load.
                mCategories.add(category);
                database.productDao().insertCat(new Categories(category.getId(),category.getName()));
            }
        } catch (Throwable t) {
            // Every parse error is rethrown unchecked. Insert_data catches it and leaves saved
            // false, so load_time is not updated.
            throw new RuntimeException(t);
        }

    }



    private class Insert_data extends AsyncTask<String, String, Void> {
        /**
         * True once the old rows are deleted and parsing finishes, even though camera inserts may
         * still be waiting on image loads.
         */
        boolean saved = false;

        protected Void doInBackground(String... sample) {
            try{
                // Old cameras and categories are deleted first, so a new download replaces the
                // stored set instead of merging with it. If parsing then fails, the tables stay
                // empty or hold only part of the data until the next start downloads again.
                database.productDao().delete_cam();
                database.productDao().delete_cat();
                save_to_db(sample[0]);
                saved = true;
            }catch (Exception e){
                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Saves the time first, once the data is stored, so the 7-day check restarts, then
            // schedules the next alarm. cancelAll also removes the ongoing "downloading"
            // notification (id 121). The finished notification is shown only for stored data from
            // broadcast-triggered runs, and broadcast is then cleared.
            if (saved) save_Time();
            completed=true;
            schedule_download();
            try {
                NotificationManager mNotificationManager = (NotificationManager) mcontext.getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.cancelAll();
            }catch (Exception e){}

            if (broadcast){
                if (saved) createFinishedNotification();
                broadcast=!broadcast;
            }


        }

    }

    public void onCompleteLoading(){
        // Marks a load request as sent, but only if data is still left to read.
        if (read_data_remainig){
            load_request_send =true;
        }
    }


    public long get_millis(){
        // Returns the stored first-run time, or the current time if save_millis_to_db has not
        // stored one yet.
        return mcontext.getSharedPreferences("first_time", Context.MODE_PRIVATE).getLong("time",System.currentTimeMillis());
    }

    public void save_millis_to_db(){
        long now_time = System.currentTimeMillis();
        SharedPreferences prefs = mcontext.getSharedPreferences("first_time", Context.MODE_PRIVATE);
        // The time_saved flag makes sure the first recorded time is never overwritten by later
        // calls.
        boolean time_saved = prefs.getBoolean("time_saved",false);
        if (!time_saved){
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("time", now_time);
            editor.putBoolean("time_saved",true);
            editor.commit();
        }

    }
    /**
     * Sets the alarm 7 days ahead at 02:00. For example, a call on Tuesday at 15:30 fires the
     * following Tuesday at 02:00, about 6.4 days later. At that point fewer than 7 whole days have
     * passed since load_time, so the 7-day rule alone would not ask for a download.
     */
    public void schedule_download(){
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE,7);
        calendar.set(Calendar.HOUR_OF_DAY, 2);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
        Intent myIntent = new Intent(mcontext, DownloadData.class);
        // Reusing request code 12345 with FLAG_CANCEL_CURRENT replaces any alarm set earlier, so
        // only one download alarm is pending at a time.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mcontext, 12345, myIntent,  PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager)mcontext.getSystemService(Context.ALARM_SERVICE);
        // AlarmManager.set is inexact from API 19 on, so the system may delay the broadcast.
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);

    }


    public class Write_db extends AsyncTask<String, String, Void> {

        /**
         * Takes an id and a type, and compares both case-insensitively against the cached
         * favourites, so "ABC"/"cam" matches "abc"/"CAM". A new row is inserted only when no match
         * is found. This runs in the background because insert_data_to_DB uses Room.
         */
        protected Void doInBackground(String... sample) {
            boolean exist=false;
            for (int i =0; i<fav.size();i++){
                if (fav.get(i).getId().equalsIgnoreCase(sample[0]) && fav.get(i).getType().equalsIgnoreCase(sample[1])){
                    exist=true;
                }
            }
            if (!exist){
                insert_fav(insert_data_to_DB(sample[0],sample[1]));
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {


        }

    }


    public void add_to_fav(String id,String type){
        // Counts the favourite action toward the interstitial ad before the background write
        // starts.
        Interstitail_Ads.getInstance().triggerCounter();
        new Write_db().execute(id,type);
    }

    public Entity_Table insert_data_to_DB(final String param1, final String param2) {
        Entity_Table table = new Entity_Table(param1,param2);
        // Room returns the new row id as a long. It is narrowed to int and stored on the entity,
        // so the favourites list holds the uid.
        table.setUid((int) database.productDao().insert(table));
        return table;
    }


    /**
     * k is used as both the event name and the single parameter key, with v as its value.
     */
    public void log_event(String k,String v,String Key){
        Bundle params = new Bundle();
        params.putString(k, v);
        mFirebaseAnalytics.logEvent(k, params);

    }




    private class Fetch_data extends AsyncTask<String, String, Void> {

        protected Void doInBackground(String... sample) {
            // Set before Fetch_Data starts, so that a setBroadcast call arriving during the load
            // shows the downloading notification.
            fetching_data=true;
            Fetch_Data();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
        }
    }

    /**
     * Shows the "Download Completed" notification under id 11. Its custom layout is used for both
     * the normal and the expanded view, and tapping it opens activity_main. On API 26 and up, the
     * "default" channel is created first, because a notification without a channel is not shown
     * there.
     */
    private void createFinishedNotification(){
        Context context=mcontext;
        Intent notificationIntent = new Intent(context, activity_main.class);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews  remoteView = new RemoteViews(context.getPackageName(),
                R.layout.updated_notification);
        NotificationManager mNotificationManager;
        Notification  notification  = null;
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String CHANNEL_ID = "default";// The id of the channel.
            CharSequence name = "Channel name";// The user-visible name of the channel.
            final NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription("Channel description");
            mNotificationManager.createNotificationChannel(mChannel);
        }
        // Notifications are built only from API 16 on; on older systems nothing is posted.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notification = new Notification.Builder(context, "default")
                        .setSmallIcon(R.drawable.ic_done)
                        .setTicker("Download Completed")
                        .setContentIntent(contentIntent)
                        .setAutoCancel(true)
                        .build();
            } else {
                notification = new Notification.Builder(context)
                        .setSmallIcon(R.drawable.ic_done)
                        .setTicker("Download Completed")
                        .setContentIntent(contentIntent)
                        .setAutoCancel(true)
                        .build();
            }

            notification.contentView = remoteView;
            notification.bigContentView = remoteView;
            mNotificationManager.notify(11, notification);
        }
    }
    /**
     * Shows an ongoing notification with the system download icon under id 121. It does not
     * dismiss itself; the cancelAll in Insert_data.onPostExecute removes it.
     */
    private void createNotification(Context context){

        Intent notificationIntent = new Intent(context, activity_main.class);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 121, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews  remoteView = new RemoteViews(context.getPackageName(),
                R.layout.downloading_data_notofication);
        NotificationManager mNotificationManager;
        Notification  notification  = null;
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String CHANNEL_ID = "default";// The id of the channel.
            CharSequence name = "Channel name";// The user-visible name of the channel.
            final NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription("Channel description");
            mNotificationManager.createNotificationChannel(mChannel);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notification = new Notification.Builder(context, "default")
                        .setSmallIcon(android.R.drawable.stat_sys_download)
                        .setAutoCancel(false)
                        .build();
            } else {
                notification = new Notification.Builder(context)
                        .setSmallIcon(android.R.drawable.stat_sys_download)
                        .setAutoCancel(false)
                        .build();
            }

            notification.contentView = remoteView;
            notification.bigContentView = remoteView;
            mNotificationManager.notify(121, notification);
        }
    }
}
