/*
 * Parses settings JSON: a top-level array of language entries into ChangeLanguageModel objects,
 * and a nested forum structure into FAQ question and answer pairs. FAQ parsing walks
 * forumCollection, forumTopicCollection, forumPostCollection and replyCollection, where each level
 * may be a single object or an array. The same result list is passed down through every level, and
 * entries are appended to it. Each level catches its own exceptions, so a failure stops only the
 * loop it happens in and keeps entries already added.
 */
package com.teltavex.fightsportsmax.parser;

import com.teltavex.fightsportsmax.model.faqs.FAQ;
import com.teltavex.fightsportsmax.model.others.ChangeLanguageModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingsParser {

    /**
     * Expects the response to be a JSON array. All five keys are read with getString, so an entry
     * missing any key throws, stops the loop and returns only the entries before it. For example,
     * with three entries where the second lacks "language_code", the list holds one.
     */
    public static ArrayList<ChangeLanguageModel> parseChangeLanguageData(String response) {
        ArrayList<ChangeLanguageModel> arrayList=new ArrayList<ChangeLanguageModel>();
        try {
            JSONArray changeLanguageDataJSONArray=new JSONArray(response);
            ChangeLanguageModel changeLanguageModel;
            for(int i=0;i<changeLanguageDataJSONArray.length();i++){
                changeLanguageModel=new ChangeLanguageModel();
                JSONObject arrayJSONObject=changeLanguageDataJSONArray.getJSONObject(i);
                changeLanguageModel.setLanguageId(arrayJSONObject.getString("language_id"));
                changeLanguageModel.setLanguageName(arrayJSONObject.getString("language_name"));
                changeLanguageModel.setLanguageDescription(arrayJSONObject.getString("language_description"));
                changeLanguageModel.setLanguageCode(arrayJSONObject.getString("language_code"));
                changeLanguageModel.setRsrcBundlePath(arrayJSONObject.getString("rsrc_bundle_path"));
                arrayList.add(changeLanguageModel);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * A missing "forumCollection", or one that is neither an object nor an array, returns an empty
     * list.
     */
    public static List<FAQ> getFAQListFromResponse(String response) {
        Object forumObject;
        List<FAQ> faqList=new ArrayList<>();
        try {
            JSONObject jsonObject=new JSONObject(response);
            forumObject=jsonObject.opt("forumCollection");
            if(forumObject!=null){
                if(forumObject instanceof JSONObject){
                    getFAQ((JSONObject)forumObject,faqList);
                }else if(forumObject instanceof JSONArray){
                    for(int i=0;i<((JSONArray)forumObject).length();i++){
                        getFAQ(((JSONArray) forumObject).getJSONObject(i),faqList);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return faqList;
    }

    private static void getFAQ(JSONObject jsonObject, List<FAQ> faqList) {
        Object forumTopicCollectionObject;
        try {
            forumTopicCollectionObject=jsonObject.opt("forumTopicCollection");
            if(forumTopicCollectionObject!=null){
                if(forumTopicCollectionObject instanceof JSONObject){
                    getForumPostCollection((JSONObject)forumTopicCollectionObject,faqList);
                }else if(forumTopicCollectionObject instanceof JSONArray){
                    for(int i=0;i<((JSONArray)forumTopicCollectionObject).length();i++){
                        getForumPostCollection(((JSONArray) forumTopicCollectionObject).getJSONObject(i),faqList);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void getForumPostCollection(JSONObject jsonObject, List<FAQ> faqList) {
        Object forumPostCollectionItemObject;
        try {
            forumPostCollectionItemObject=jsonObject.opt("forumPostCollection");
            if(forumPostCollectionItemObject!=null){
                if(forumPostCollectionItemObject instanceof JSONObject){
                    getForumPostCollectionItem((JSONObject)forumPostCollectionItemObject,faqList);
                }else if(forumPostCollectionItemObject instanceof JSONArray){
                    for(int i=0;i< ((JSONArray)forumPostCollectionItemObject).length();i++){
                        getForumPostCollectionItem(((JSONArray) forumPostCollectionItemObject).getJSONObject(i),faqList);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The question comes from postEntity.postmessage, while replies are read from replyCollection
     * on the post item itself, not from inside postEntity. A post with no postEntity or no replies
     * adds nothing.
     */
    private static void getForumPostCollectionItem(JSONObject jsonObject, List<FAQ> faqList){
        JSONObject postEntityJSONObject;
        Object replyCollectionObject;
        String question;
        try {
            postEntityJSONObject=jsonObject.optJSONObject("postEntity");
            if(postEntityJSONObject!=null){
                question=postEntityJSONObject.optString("postmessage");
                replyCollectionObject=jsonObject.opt("replyCollection");
                if(replyCollectionObject!=null){
                    if(replyCollectionObject instanceof JSONObject){
                        fillFinalFAQList((JSONObject) replyCollectionObject,question,faqList);
                    }else if(replyCollectionObject instanceof JSONArray){
                        for(int i=0;i< ((JSONArray)replyCollectionObject).length();i++){
                            fillFinalFAQList(((JSONArray) replyCollectionObject).getJSONObject(i),question,faqList);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one FAQ per reply, so a question with two replies gives two entries with the same
     * question. A post whose message is empty is skipped. An empty or missing reply still adds an
     * entry, with an empty answer.
     */
    private static void fillFinalFAQList(JSONObject jsonObject, String question, List<FAQ> faqList) {
        String answer;
        FAQ faq=null;
        answer=jsonObject.optString("reply");
        if(!question.isEmpty()){
            faq=new FAQ();
            faq.setQuestion(question);
            faq.setAnswer(answer);
        }
        if(faq!=null){
            faqList.add(faq);
        }
    }
}
