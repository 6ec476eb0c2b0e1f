package com.quateno.utils;

import android.content.Context;

import com.common.android.library_common.application.App;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
	/**
	 * Read once when JsonUtils is first loaded, so App must already hold a context by then.
	 */
	public static Context appContext = App.getContext();
	/**
	 * Both instances use this date pattern; gson leaves out null fields, while gsonWithNulls
	 * writes them as null.
	 */
	public static Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
	public static Gson gsonWithNulls = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").serializeNulls().create();
	
	public static Object getJsonValue(String jsonData, String key) {
		try {
			JSONObject jSONObject = new JSONObject(jsonData);
			// Returns null for a missing key and also for input that is not a JSON object.
			return jSONObject.opt(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String toJsonWithParams(Object data, HashMap<String, Object> params) {
		JSONObject jSONObject = null;
	     try {  
	    	 if (data != null) {
	    		 // A plain Gson is used here, so the shared date format does not apply to data.
	    		 String jsonData = new Gson().toJson(data);
	    		 jSONObject = new JSONObject(jsonData);
	    	 } else {
	    		 jSONObject = new JSONObject();
	    	 }

	         // params must not be null; its entries overwrite fields from data that have the same
	         // key.
	         for (Map.Entry<String, Object> entry : params.entrySet()) {
				jSONObject.put(entry.getKey(), entry.getValue());
	         }
	     } catch (JSONException e) {  
	       e.printStackTrace();
	    } 
	    return jSONObject != null ? jSONObject.toString() : null; 
	}
	
	public static HashMap<String, String> jsonToMap(String jsonString){  
	     HashMap<String, String> data = null;
	     try {  
	         // Created before parsing, so invalid JSON yields an empty map, not null.
	         data = new HashMap<String, String>();  
	         JSONObject json = new JSONObject(jsonString);  
	  
	         Iterator<String> iterator = json.keys();  
	         while (iterator.hasNext()) {  
	            String key = String.valueOf(iterator.next());  
	            // Every value must be a JSON string. A number or nested object throws
	            // ClassCastException, which the JSONException handler does not catch.
	            String value = (String) json.get(key);  
				data.put(key, value);
	         }   
	     } catch (JSONException e) {  
	    	 e.printStackTrace();
	    } 
	    return data;
	}
	
	/** 
	 * Deserializes the specified Json into an object of the specified class.
	 * 
	 * @param <T> the type of the desired object
	 * @param gson the instance of Gson used to deserialize the json
	 * @param json the string from which the object is to be deserialized
	 * @param classOfT the class of T
	 * @return an object of type T from the string. Returns {@code null} if {@code json} is {@code null}.
	 * @throws JsonSyntaxException if json is not a valid representation for an object of type classOfT
	 */
	public static <T> T fromJson(Gson gson, String json, Class<T> classOfT) throws JsonSyntaxException {
		T result = null;
		try {
			result = gson.fromJson(json, classOfT);
		} catch(JsonSyntaxException e) {
			throw e;
		}
		return result;
	}
	
	public static <T> T fromJsonWithNulls(String json, Class<T> classOfT) throws JsonSyntaxException {
		T result = null;
		try {
			result = fromJson(gsonWithNulls, json, classOfT);
		} catch(JsonSyntaxException e) {
			throw e;
		}
		return result;
	}
	
	/**
	 * 将对象转换为JsonArray
	 * @param objects
	 * @return
	 */
	public static JsonArray toJsonArray(Object objects) {
		JsonArray jarr = null;
		JsonElement jele = gson.toJsonTree(objects);
		// Returns null when the value does not serialise to an array, for example a single object.
		if (jele.isJsonArray()) {
		    jarr = jele.getAsJsonArray();
		}
		return jarr;
	}
	
	/**
	 * 将对象转换为JsonObject
	 * @param obj
	 * @return
	 */
	public static JsonObject toJsonObject(Object obj) {
		JsonObject jobj = null;
		JsonElement jele = gson.toJsonTree(obj);
		if (jele.isJsonObject()) {
			jobj = jele.getAsJsonObject();
		}
		return jobj;
	}
	
	/**
	 * HashMap 转json串
	 * @param paramMap
	 * @return
	 */
	public static String mapToJson(HashMap<String, Object> paramMap) {
		// With null data, the result holds only the map entries.
		return JsonUtils.toJsonWithParams(null, paramMap);
	}
	
	/**
	 * Object对象 转json串
	 * @param obj
	 * @return
	 */
	public static String toJsonString(Object obj){
		return gson.toJson(obj);
	}

	public static <T> T fromJson(String json, java.lang.reflect.Type typeOfT) throws JsonSyntaxException {
		return gson.fromJson(json, typeOfT);
	}
}
