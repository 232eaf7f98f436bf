/*
 * Converts catchup JSON into CatchupCategory models. Each category holds a name and a list of
 * CatchupProgram entries, and each program's Media and Airing objects are bound by Gson from their
 * JSON text. "CatchupProgram" and "Airing" may each arrive as one object or an array, and both
 * shapes end up as lists. No exception is caught here: a missing Media, Airings or Airing key, or
 * an element that is not an object, sends a JSONException to the caller.
 */
package com.teltavex.fightsportsmax.parser;

import com.google.gson.Gson;
import com.teltavex.fightsportsmax.model.catchup.Airing;
import com.teltavex.fightsportsmax.model.catchup.Airings;
import com.teltavex.fightsportsmax.model.catchup.CatchupCategory;
import com.teltavex.fightsportsmax.model.catchup.CatchupProgram;
import com.teltavex.fightsportsmax.model.catchup.Media;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeLiveShowsParser{

    /**
     * setGlobalMasterObject returns a list with exactly one category, so get(0) takes it. The
     * result has one category per array entry, in array order.
     */
    public static List<CatchupCategory> setGlobalMasterObjectWithJsonArray(JSONArray catchupArray) throws JSONException {
        // collect one catchup category per array entry
        List<CatchupCategory> list_global = new ArrayList<>();
        for(int index=0;index < catchupArray.length(); index++){
            JSONObject schedule_category_obj;
            schedule_category_obj = catchupArray.getJSONObject(index);

            List<CatchupCategory> list = setGlobalMasterObject(schedule_category_obj);
            list_global.add(list.get(0));
        }
        return  list_global;
    }

    /**
     * Wraps the single category in a one-element list. If CatchupProgram is missing or is neither
     * an object nor an array, the category gets an empty program list; a missing name becomes "".
     */
    public static List<CatchupCategory> setGlobalMasterObject(JSONObject jsonCatchupCategory) throws JSONException {
        // create a master catchup object to return ;

        List<CatchupCategory> list = new ArrayList<>();
        CatchupCategory catchupCategory = new CatchupCategory();
        catchupCategory.setName(jsonCatchupCategory.optString("name"));
        // create the program list to set to category object
        ArrayList<CatchupProgram> arrCatchupProgramResponse = new ArrayList<>();

        // check if CatchupProgram is an object or an array
        Object schedule = jsonCatchupCategory.opt("CatchupProgram");
        // One Gson instance is reused for every program and airing of this category.
        Gson gson = new Gson();

        if (schedule != null) {
            if (schedule instanceof JSONArray) {
                JSONArray catchupArray = jsonCatchupCategory.optJSONArray("CatchupProgram");
                for(int index=0;index < catchupArray.length(); index++){
                    JSONObject catchupProgramObj = catchupArray.getJSONObject(index);
                    setCatchupProgramsGlobalObj(arrCatchupProgramResponse,gson,catchupProgramObj);
                }
            } else if (schedule instanceof JSONObject) {
                JSONObject catchupProgramObj = jsonCatchupCategory.optJSONObject("CatchupProgram");
                setCatchupProgramsGlobalObj(arrCatchupProgramResponse,gson,catchupProgramObj);
            }
        }
        catchupCategory.setCatchupProgram(arrCatchupProgramResponse);
        list.add(catchupCategory);
        return list;
    }

    /**
     * Appends to the caller's list instead of returning a value, so several calls fill one program
     * list in order.
     */
    private static void setCatchupProgramsGlobalObj(ArrayList<CatchupProgram> arrCatchupProgramResponse, Gson gson, JSONObject catchupProgramObj) throws JSONException {
        CatchupProgram catchupProgramResponse;
        catchupProgramResponse = new CatchupProgram();
        catchupProgramResponse.setId(catchupProgramObj.optString("id"));
        //set Media obj to program
        JSONObject media = catchupProgramObj.getJSONObject("Media");

        Media mediaObj = gson.fromJson(media.toString(), Media.class);
        catchupProgramResponse.setMedia(mediaObj);

        Airings airings_obj =  new Airings();
        ArrayList<Airing> arr_airing = new ArrayList<>();
        // set Airings Response
        JSONObject airings = catchupProgramObj.getJSONObject("Airings");

        // get throws when the "Airing" key is absent. Any non-array value is read as an object,
        // which throws if it is a string or number.
        if( airings.get("Airing") instanceof JSONArray ) {
            JSONArray airingsArray = airings.getJSONArray("Airing");
            for (int  i=0;i<airingsArray.length();i++){
                JSONObject airing = airingsArray.getJSONObject(i);
                Airing airingObj = gson.fromJson(airing.toString(),Airing.class);
                arr_airing.add(airingObj);
            }
        }else{
            JSONObject airing = airings.getJSONObject("Airing");
            Airing airingObj = gson.fromJson(airing.toString(),Airing.class);
            arr_airing.add(airingObj);
        }
        airings_obj.setAiring(arr_airing);
        catchupProgramResponse.setAirings(airings_obj);
        // add catchup program to the category's program list
        arrCatchupProgramResponse.add(catchupProgramResponse);
    }
}
