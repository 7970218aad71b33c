package bd.univayouthcouncil.edutech;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();
    private final ProtectedAppLayout layout = (ProtectedAppLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    private final ShadowNotificationManager notifications = shadowOf(activity.getSystemService(NotificationManager.class));

    private void remind(String title, String minutes) {
        ((TextView) layout.getChildAt(1)).setText(title);
        ((TextView) layout.getChildAt(2)).setText(minutes);
        layout.getChildAt(3).performClick();
    }

    @Test public void startsWithAppResources() {
        assertEquals("placeholder", activity.getString(R.string.project_id));
    }

    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE) public void bandsCoverJustThePadding() {
        ProtectedAppLayout band = new ProtectedAppLayout(activity);
        band.setPadding(4, 6, 4, 0);
        band.setClipToPadding(false);
        View child = new View(activity);
        child.setBackgroundColor(Color.BLUE);
        child.setTranslationX(-4);
        child.setTranslationY(-6);
        band.addView(child, 20, 20);
        band.measure(0, 0);
        band.layout(0, 0, 20, 20);
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        band.draw(new Canvas(bitmap));
        assertEquals(Color.BLUE, bitmap.getPixel(4, 6));
        for (int[] at : new int[][] {{10, 5}, {3, 10}, {16, 10}}) assertEquals(0xFFFFFEFB, bitmap.getPixel(at[0], at[1]));
        band.setProtectionEnabled(false);
        band.draw(new Canvas(bitmap));
        assertEquals(Color.BLUE, bitmap.getPixel(10, 5));
    }

    @Test public void formSchedulesReminderThatFiresAndIsRemoved() {
        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        TextView pending = (TextView) layout.getChildAt(4);
        remind("", "30");
        remind("Physics", "soon");
        assertNull(alarms.peekNextScheduledAlarm());
        assertEquals("Enter the minutes as a number", ShadowToast.getTextOfLatestToast());
        remind("Physics", "30");
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(System.currentTimeMillis() + 30 * 60000, alarm.getTriggerAtMs(), 5000.0);
        assertEquals(0, alarm.getWindowLengthMs());
        assertTrue(activity.getSharedPreferences("reminders", 0).contains("Physics"));
        assertTrue(pending.getText().toString().contains("\nPhysics at "));
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        Notification note = notifications.getNotification("Physics".hashCode());
        assertEquals("Your class is coming up", note.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Physics", note.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(), shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());
        controller.pause().resume();
        assertEquals("Pending reminders:", pending.getText());
    }

    @Test public void pushPostsOnlyWhileSwitchedOnAndPermitted() {
        PushService service = Robolectric.setupService(PushService.class);
        service.onNewToken("token-1");
        assertEquals("token-1", service.getSharedPreferences("push", 0).getString("token", null));
        Bundle data = new Bundle();
        data.putString("notification_id", "a");
        layout.getChildAt(0).performClick();
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals(0, notifications.size());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        service.onMessageReceived(new RemoteMessage(data));
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals(1, notifications.size());
        Notification note = notifications.getNotification("a".hashCode());
        assertEquals(PushService.CHANNEL, note.getChannelId());
        Intent open = shadowOf(note.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("edu_notification", false));
        layout.getChildAt(0).performClick();
        data.putString("notification_id", "b");
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals(1, notifications.size());
    }
}
