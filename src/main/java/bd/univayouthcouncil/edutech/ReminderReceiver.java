/*
 * Sets exact alarms for class reminders and shows a notification when one fires. schedule takes
 * id, title and time, in epoch milliseconds, from a JSON item. onReceive removes that id from the
 * reminders preferences and posts the title; tapping it opens MainActivity.
 */
package bd.univayouthcouncil.edutech;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

public class ReminderReceiver extends BroadcastReceiver {
    static void channel(Context context) {
        context.getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel("classes", "Class reminders", NotificationManager.IMPORTANCE_DEFAULT));
    }

    static void schedule(Context context, JSONObject item) throws Exception {
        Intent intent = new Intent(context, ReminderReceiver.class).putExtra("id", item.getString("id")).putExtra("title", item.getString("title"));
        // The id hash is the request code, so scheduling the same id again replaces the pending
        // alarm instead of adding one. A missing JSON field throws, and schedule passes that to
        // its caller.
        PendingIntent pending = PendingIntent.getBroadcast(context, item.getString("id").hashCode(), intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        context.getSystemService(AlarmManager.class).setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, item.getLong("time"), pending);
    }

    @Override public void onReceive(Context context, Intent intent) {
        channel(context);
        String id = intent.getStringExtra("id");
        context.getSharedPreferences("reminders", Context.MODE_PRIVATE).edit().remove(id).apply();
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        Notification note = new Notification.Builder(context, "classes").setSmallIcon(android.R.drawable.ic_dialog_info).setContentTitle("Your class is coming up").setContentText(intent.getStringExtra("title")).setContentIntent(open).setAutoCancel(true).build();
        // Reusing the id hash keeps one notification per reminder. A SecurityException is
        // swallowed so the receiver does not crash.
        try { context.getSystemService(NotificationManager.class).notify(id.hashCode(), note); } catch (SecurityException ignored) {}
    }
}
