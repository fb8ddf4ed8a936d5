/*
 * Stores lists as JSON strings in preferences under fixed keys and reads them back as typed lists.
 * saveList writes any list. Each load method passes its key and a TypeToken to loadList, which
 * returns null when nothing is stored. Keys such as exam_type have only a loader here, so they
 * must be filled by calling saveList directly with exactly the same key string.
 */
package com.soltebex.sdfey_hospital.common.util;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.soltebex.sdfey_hospital.model.Affiche;
import com.soltebex.sdfey_hospital.model.Dept;
import com.soltebex.sdfey_hospital.model.ExamType;
import com.soltebex.sdfey_hospital.model.SurveyContactDept;
import com.soltebex.sdfey_hospital.model.SurveyTheme;
import com.soltebex.sdfey_hospital.model.VisitContact;
import com.zalveno.frame.util.JsonUtil;
import com.zalveno.frame.util.PrefsUtil;

import java.util.List;

/**
 * 列表缓存：以 JSON 存在 SharedPreferences 中，没有缓存时读出 null
 */
public class ListCache {

    public static void saveList(Context context, String key, List<?> list) {
        // The key string is the only link to the loader, so a mismatch on either side makes the
        // load return null.
        PrefsUtil.putPref(context, key, JsonUtil.toJson(list));
    }

    private static <T> List<T> loadList(Context context, String key, TypeToken<List<T>> type) {
        // The empty default marks a missing entry; a key that is absent and a key holding an empty
        // string both lead to null.
        String json = (String) PrefsUtil.getPref(context, key, "");
        if (json.length() == 0) return null;
        // The TypeToken keeps the element type that erasure would drop, so the elements come back
        // as the right class.
        return JsonUtil.fromJsonType(json, type);
    }

    public static List<ExamType> loadExamTypes(Context context) {
        // Each anonymous TypeToken subclass captures the full generic type, here List<ExamType>.
        return loadList(context, "exam_type", new TypeToken<List<ExamType>>() {
        });
    }

    public static void saveAffiches(Context context, List<Affiche> list) {
        saveList(context, "affiche", list);
    }

    public static List<Affiche> loadAffiches(Context context) {
        return loadList(context, "affiche", new TypeToken<List<Affiche>>() {
        });
    }

    public static List<SurveyTheme> loadSurveyThemes(Context context) {
        return loadList(context, "survey_theme", new TypeToken<List<SurveyTheme>>() {
        });
    }

    /**
     * Same element type as the survey themes but a different key, so the two lists are cached
     * separately.
     */
    public static List<SurveyTheme> loadQuestionnaireThemes(Context context) {
        return loadList(context, "questionnaire_theme", new TypeToken<List<SurveyTheme>>() {
        });
    }

    public static List<SurveyContactDept> loadSurveyContactDepts(Context context) {
        return loadList(context, "survey_contact", new TypeToken<List<SurveyContactDept>>() {
        });
    }

    public static List<VisitContact> loadVisitContacts(Context context) {
        return loadList(context, "visit_contact", new TypeToken<List<VisitContact>>() {
        });
    }

    public static void saveDepts(Context context, List<Dept> list) {
        saveList(context, "dept", list);
    }

    public static List<Dept> loadDepts(Context context) {
        // Reads the same dept key that saveDepts writes.
        return loadList(context, "dept", new TypeToken<List<Dept>>() {
        });
    }
}
