/*
 * Firebase push handler. It saves each new registration token under "push"/"token". When the user
 * has switched pushes on, it shows a generic learning-update notification on its own private
 * channel. The only payload field it reads is notification_id, which sets the notification id.
 * Tapping the notification brings back MainActivity with an edu_notification extra.
 */
package bd.univayouthcouncil.edutech;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class PushService extends FirebaseMessagingService {
    static final String CHANNEL = "univa_learning_updates";

    /**
     * Creating a channel that already exists is harmless, so this runs before every notification.
     */
    static void channel(Context context) {
        NotificationChannel channel = new NotificationChannel(CHANNEL, "Learning updates", NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription("Homework, feedback, classes and course announcements");
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
    }

    @Override
    public void onNewToken(String token) {
        getSharedPreferences("push", MODE_PRIVATE).edit().putString("token", token).apply();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // The enabled flag defaults to false, so pushes are dropped until it has been set.
        if (!getSharedPreferences("push", MODE_PRIVATE).getBoolean("enabled", false)) return;
        channel(this);
        // From API 33, posting needs POST_NOTIFICATIONS granted at runtime; without it the message
        // is dropped silently.
        if (Build.VERSION.SDK_INT >= 33 && checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) return;
        PendingIntent pending = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("edu_notification", true), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        Notification note = new Notification.Builder(this, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle("UNIVA EduTech")
                .setContentText("A new learning update is available. Open the app to view it.")
                .setContentIntent(pending)
                .setAutoCancel(true)
                .setVisibility(Notification.VISIBILITY_PRIVATE)
                .build();
        // Equal notification_id strings hash equal, so a repeated id replaces the earlier
        // notification. Without one, the truncated current time gives a fresh id.
        getSystemService(NotificationManager.class).notify(message.getData().get("notification_id") == null ? (int) System.currentTimeMillis() : message.getData().get("notification_id").hashCode(), note);
    }
}
