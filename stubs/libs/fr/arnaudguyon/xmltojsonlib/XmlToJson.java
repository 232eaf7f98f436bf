/*
 * Stand-in for the XmlToJson library (fr.arnaudguyon.xmltojsonlib), which no package registry
 * serves. Written from the app's calls only: new XmlToJson.Builder(String xml).build().toJson().
 *
 * Conversion, as the app's RSS parsers read it:
 * - the root element becomes the single key of the returned object;
 * - an element with neither attributes nor child elements becomes its text, as a string;
 * - any other element becomes an object: each attribute is a key with its string value, each child
 *   element is a key, and non-blank text is kept under "content";
 * - sibling elements with the same name become a JSONArray, in document order;
 * - names keep their namespace prefix ("media:thumbnail", "xmlns:dc").
 */
package fr.arnaudguyon.xmltojsonlib;

import android.util.Log;
import android.util.Xml;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class XmlToJson {

    private static final String TAG = "XmlToJson";
    private static final String CONTENT = "content";

    private final JSONObject json;

    private XmlToJson(JSONObject json) {
        this.json = json;
    }

    /**
     * The converted document, or null when the XML could not be read.
     */
    public JSONObject toJson() {
        return json;
    }

    @Override
    public String toString() {
        return json != null ? json.toString() : null;
    }

    public static class Builder {

        private final String xml;

        public Builder(String xml) {
            this.xml = xml;
        }

        public XmlToJson build() {
            try {
                return new XmlToJson(convert(xml));
            } catch (Exception e) {
                Log.e(TAG, "XML not converted: " + e);
                return new XmlToJson(null);
            }
        }
    }

    /** One element while it is read: its attributes, child elements by name, and its text. */
    private static class Node {
        final String name;
        final Map<String, String> attributes = new LinkedHashMap<>();
        final Map<String, List<Object>> children = new LinkedHashMap<>();
        final StringBuilder text = new StringBuilder();

        Node(String name) {
            this.name = name;
        }

        void addChild(String childName, Object value) {
            List<Object> values = children.get(childName);
            if (values == null) {
                values = new ArrayList<>();
                children.put(childName, values);
            }
            values.add(value);
        }

        Object toValue() throws JSONException {
            String content = text.toString().trim();
            if (attributes.isEmpty() && children.isEmpty()) {
                return content;
            }
            JSONObject object = new JSONObject();
            for (Map.Entry<String, String> attribute : attributes.entrySet()) {
                object.put(attribute.getKey(), attribute.getValue());
            }
            for (Map.Entry<String, List<Object>> child : children.entrySet()) {
                List<Object> values = child.getValue();
                if (values.size() == 1) {
                    object.put(child.getKey(), values.get(0));
                } else {
                    JSONArray array = new JSONArray();
                    for (Object value : values) {
                        array.put(value);
                    }
                    object.put(child.getKey(), array);
                }
            }
            if (!content.isEmpty()) {
                object.put(CONTENT, content);
            }
            return object;
        }
    }

    private static JSONObject convert(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        // Without namespace processing, names keep their prefixes and xmlns declarations are
        // reported as attributes.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(new StringReader(xml));

        List<Node> stack = new ArrayList<>();
        JSONObject root = new JSONObject();

        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                Node node = new Node(parser.getName());
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    node.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                }
                stack.add(node);
            } else if (eventType == XmlPullParser.TEXT) {
                // CDATA sections and entities arrive here already merged into the text
                if (!stack.isEmpty()) {
                    stack.get(stack.size() - 1).text.append(parser.getText());
                }
            } else if (eventType == XmlPullParser.END_TAG) {
                Node node = stack.remove(stack.size() - 1);
                Object value = node.toValue();
                if (stack.isEmpty()) {
                    root.put(node.name, value);
                } else {
                    stack.get(stack.size() - 1).addChild(node.name, value);
                }
            }
            eventType = parser.next();
        }
        return root;
    }
}
