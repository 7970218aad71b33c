package bd.univayouthcouncil.edutech;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();
    private final ProtectedAppLayout layout = (ProtectedAppLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    private final ShadowNotificationManager notifications = shadowOf(activity.getSystemService(NotificationManager.class));

    @Test public void startsWithAppResources() {
        assertEquals("placeholder", activity.getString(R.string.project_id));
    }

    @Test public void reminderFiresAndIsRemoved() throws Exception {
        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        long time = System.currentTimeMillis() + 60000;
        activity.getSharedPreferences("reminders", 0).edit().putString("Physics", "{}").apply();
        ReminderReceiver.schedule(activity, new JSONObject().put("id", "Physics").put("title", "Physics").put("time", time));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(time, alarm.getTriggerAtMs());
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.getSharedPreferences("reminders", 0).contains("Physics"));
        Notification note = notifications.getNotification("Physics".hashCode());
        assertEquals("Your class is coming up", note.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Physics", note.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(), shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test public void pushPostsOnlyWhileEnabledAndPermitted() {
        PushService service = Robolectric.setupService(PushService.class);
        service.onNewToken("token-1");
        assertEquals("token-1", service.getSharedPreferences("push", 0).getString("token", null));
        Bundle data = new Bundle();
        data.putString("notification_id", "a");
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals(0, notifications.size());
        service.getSharedPreferences("push", 0).edit().putBoolean("enabled", true).apply();
        service.onMessageReceived(new RemoteMessage(data));
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals(1, notifications.size());
        Notification note = notifications.getNotification("a".hashCode());
        assertEquals(PushService.CHANNEL, note.getChannelId());
        Intent open = shadowOf(note.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("edu_notification", false));
    }
}
