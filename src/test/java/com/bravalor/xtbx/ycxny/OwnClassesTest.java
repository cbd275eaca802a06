package com.bravalor.xtbx.ycxny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Observer;

import com.bravalor.xtbx.ycxny.entitys.LoginEntity;
import com.bravalor.xtbx.ycxny.livedatas.LiveDataBus;
import com.bravalor.xtbx.ycxny.utils.JsonUtils;
import com.bravalor.xtbx.ycxny.utils.ShareUtils;
import com.bravalor.xtbx.ycxny.websocket.ChartMessEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The rules of the missing own classes that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class OwnClassesTest {

    @Test
    public void jsonUtilsGivesNullForWhatIsNotThatJson() {
        assertNull(JsonUtils.getObject("<html>502</html>", LoginEntity.class));
        assertNull(JsonUtils.getObject("[1,2]", LoginEntity.class));
        assertNull(JsonUtils.getObject("{\"code\":\"x\"}", LoginEntity.class));
        LoginEntity login = JsonUtils.getObject("{\"code\":0,\"data\":{\"token\":\"t1\",\"userType\":\"02\"}}", LoginEntity.class);
        assertEquals("t1", login.data.token);

        ChartMessEntity call = new ChartMessEntity();
        call.setMsgType("1");
        call.setBankID("10");
        String json = JsonUtils.createJsonString(call);
        assertTrue(json.contains("\"msgType\":\"1\"") && json.contains("\"bankID\":\"10\""));
        assertEquals("10", JsonUtils.getObject(json, ChartMessEntity.class).getBankID());
    }

    @Test
    public void shareUtilsKeepsTheSessionAndClearUserInfoEndsIt() {
        ShareUtils session = new ShareUtils(RuntimeEnvironment.getApplication());
        assertEquals("", session.getToken());
        assertFalse(session.getIsFirstRunning());
        session.setToken("t1");
        session.setRoalType("02");
        session.setIsFirstRunning(true);
        session.setProvienCity("{\"areas\":[]}");
        ShareUtils again = new ShareUtils(RuntimeEnvironment.getApplication());
        assertEquals("t1", again.getToken());
        assertTrue(again.getIsFirstRunning());

        again.clearUserInfo();
        assertEquals("", session.getToken());
        assertEquals("", session.getRoalType());
        assertFalse(session.getIsFirstRunning());
        assertEquals("the city data outlives the user", "{\"areas\":[]}", session.getProvienCity());
    }

    @Test
    public void liveDataBusDeliversByKey() {
        List<String> heard = new ArrayList<>();
        Observer<String> observer = heard::add;
        LiveDataBus.get().with("Resh", String.class).observeForever(observer);
        LiveDataBus.get().with("CHART").postValue("1");
        LiveDataBus.get().with("Resh").postValue("2");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("2"), heard);
        LiveDataBus.get().with("Resh", String.class).removeObserver(observer);
    }
}
