/*
 * Checks the personal info, feedback and recruitment screens, each opened from the 我的 tab. Each
 * test fills the form, checks the message every incomplete save gives, then reads back the row the
 * server stored. Seed dates pass through Store.fromSeedDay, so expected birthdays and years are
 * computed the same way rather than written as literals.
 */
package com.brirador.agent.activity.userInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.brirador.agent.R;

import org.junit.Test;

import java.util.Calendar;
import java.util.List;
import replacementserver.Store;
import com.brirador.agent.util.Utils;

/** G2 personal info, G3 feedback, G4 internal recruitment post. */
public class ProfileJobsTest extends UserTestCase {

    @Test
    public void thePersonalInfoShowsTheComputedSignAndYearsAndSavesChanges() {
        UserSettingActivity settings = openFromMyTab(myTab("agent1"), "设置", UserSettingActivity.class);
        assertTrue(settings.findViewById(R.id.user_setting_info_modify_lay).performClick());
        UserInfoActivity info = startNext(settings, UserInfoActivity.class);
        // The name appears once the profile has loaded from the server.
        waitFor("the profile", () -> "王小明".equals(rowText(info, "姓名", 0)));
        assertEquals("13800000001", rowText(info, "手机号码", 0));
        String birthday = Store.fromSeedDay("1992-06-18");
        assertEquals(birthday, rowText(info, "出生日期", 0));
        // The sign comes from the month (characters 5 to 7) and day (from 8) of the yyyy-MM-dd
        // birthday.
        assertEquals(Utils.getConstellation(Integer.parseInt(birthday.substring(5, 7)),
                Integer.parseInt(birthday.substring(8))), rowText(info, "星座", 0));
        assertEquals("A型", rowText(info, "血型", 0));
        assertEquals("本科", rowText(info, "学历", 0));
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Only the years are subtracted: a join year ten years back reads 10年.
        assertEquals((year - Integer.parseInt(Store.fromSeedDay("2015-03-02").substring(0, 4))) + "年", rowText(info, "司龄", 0));
        assertEquals((year - Integer.parseInt(Store.fromSeedDay("2014-07-01").substring(0, 4))) + "年", rowText(info, "工龄", 0));

        // a new birthday brings its sign, the blood type comes from its dictionary
        pickDate(info, "出生日期", 1992, 8, 25);
        // Lets the change run so the sign row updates; 25 August gives 处女座.
        settle();
        assertEquals("处女座", rowText(info, "星座", 0));
        tapFormRow(info, "血型", 0);
        // pickParam answers the blood type dictionary's selector with O型.
        pickParam(info, "O型");
        typeInRow(info, "QQ号", 0, "20002000");
        assertTrue(info.findViewById(R.id.user_info_save_btn).performClick());

        waitFor("the save", () -> "个人信息修改成功".equals(lastToast()));
        assertTrue(info.isFinishing());
        JSONObject user = server.getStore().find("users", "ID", 1001);
        assertEquals("1992-08-25", user.getString("Birthday"));
        // O型 is saved as 4, and EduLevel keeps the 4 that loaded.
        assertEquals("4", user.getString("Blood"));
        assertEquals("4", user.getString("EduLevel"));
        assertEquals("20002000", user.getString("QQ"));
        // The work date isn't edited, so it keeps its seeded value.
        assertEquals(Store.fromSeedDay("2015-03-02"), user.getString("Workdate"));
    }

    @Test
    public void feedbackNeedsContentAndIsKept() {
        UserFeedbackActivity feedback = openFromMyTab(myTab("agent1"), "意见反馈", UserFeedbackActivity.class);
        // The save button is the right group's third title button.
        View save = titleButton(feedback, R.id.user_feedback_title_lay, 1, 2);
        type(feedback, R.id.user_feedback_detail_title_edit, "建议");
        // Spaces only count as empty, so nothing reaches the server.
        type(feedback, R.id.user_feedback_detail_content_edit, "   ");
        assertEquals("内容不能为空", press(save));
        assertTrue(server.getStore().table("feedbacks").isEmpty());

        type(feedback, R.id.user_feedback_detail_content_edit, "客户列表希望能按楼栋筛选");
        press(save);
        waitFor("the answer", () -> "感谢您的反馈".equals(lastToast()));
        assertTrue(feedback.isFinishing());
        // The first stored feedback row, carrying user 1001's title and content.
        JSONObject row = server.getStore().table("feedbacks").get(0);
        assertEquals(1001, row.getIntValue("UserID"));
        assertEquals("建议", row.getString("Title"));
        assertEquals("客户列表希望能按楼栋筛选", row.getString("Content"));
    }

    @Test
    public void aRecommendationNeedsContentAndAPost() {
        UserRecommendActivity recommend = openFromMyTab(myTab("agent1"), "内部招聘", UserRecommendActivity.class);
        View save = titleButton(recommend, R.id.user_recommend_title_lay, 1, 2);
        // With nothing typed the content message comes first.
        assertEquals("内容不能为空", press(save));
        // The phone number goes into the title field.
        type(recommend, R.id.user_recommend_title_edit, "13912345678");
        type(recommend, R.id.user_recommend_content_edit, "有三年销售经验，熟悉本地楼盘");
        // Content alone isn't enough; a post has to be chosen.
        assertEquals("请选择岗位", press(save));

        assertTrue(recommend.findViewById(R.id.user_recommend_post).performClick());
        // The post comes from a dictionary, picked through pickParam.
        pickParam(recommend, "策划专员");
        press(save);
        waitFor("the answer", () -> "推荐成功".equals(lastToast()));
        assertTrue(recommend.isFinishing());
        List<JSONObject> rows = server.getStore().table("recommends");
        // Exactly one row, so the refused saves stored nothing.
        assertEquals(1, rows.size());
        assertEquals("策划专员", rows.get(0).getString("PositionValue"));
        assertEquals("13912345678", rows.get(0).getString("Title"));
    }
}
