/*
 * Sends JavaScript strings to a pluggable JsEvaluator. Until flushPendingScripts runs, every
 * script, including those built by callCallback, is queued in pendingScripts. After the flush they
 * go straight to the evaluator. A null pendingScripts is the marker that the flush has happened.
 * The evaluator must be set before the flush, because scripts flushed while it is null are
 * discarded.
 */
package app.bridge;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.velvabex.gametools.GameTools;
import util.Logger;

public abstract class JsBridge {

    /**
     * Stays null until setEvaluator is called. While it is null, direct evaluations and flushed
     * scripts are silently skipped.
     */
    private static JsEvaluator evaluator;
    /**
     * Becomes null after the first flush, which switches evaluate from queueing to direct
     * evaluation.
     */
    private static List<String> pendingScripts = new ArrayList<>();

    /**
     * For example, callCallback("ok", {"a", 3, true}) evaluates
     * AppProxy.PROXY.callCallback("ok","a",3,true). Strings are quoted and escaped as JSON. Null
     * args passes only the name.
     */
    public static void callCallback(String methodName, Object... args) {
        StringBuilder sb = new StringBuilder();
        if (args != null) {
            // A comma goes before each argument, so the quoted method name stays the first
            // argument. Elements must be non-null, since a null reaches the toString branch.
            for (Object obj : args) {
                sb.append(",");
                if (obj instanceof String) {
                    sb.append(JSONObject.quote((String) obj));
                } else if (obj instanceof Number) {
                    sb.append(obj.toString());
                } else if (obj instanceof Boolean) {
                    sb.append((Boolean) obj ? "true" : "false");
                } else {
                    sb.append(obj.toString());
                }
            }
        }
        // Goes through evaluate, so a call made before the flush waits in the queue.
        evaluate("AppProxy.PROXY.callCallback(" + JSONObject.quote(methodName) + sb + ")");
    }

    /**
     * Must run at most once, because it leaves pendingScripts null and a second call would iterate
     * a null list.
     */
    public static String flushPendingScripts() {
        for (String script : pendingScripts) {
            if (evaluator != null) {
                Logger.debug("JavaScriptProxy", "run JS CODE:%s", script);
                evaluator.evaluate(script);
            }
        }
        // Clearing and then nulling the list makes every later evaluate call run immediately.
        pendingScripts.clear();
        pendingScripts = null;
        GameTools.getInstance().showSplash();
        return "Android";
    }

    // Scripts are queued until flushPendingScripts has run, then evaluated directly
    public static void evaluate(String script) {
        if (pendingScripts == null) {
            if (evaluator != null) {
                evaluator.evaluate(script);
            }
            return;
        }
        pendingScripts.add(script);
    }

    public static void setEvaluator(JsEvaluator eval) {
        evaluator = eval;
    }

    public interface JsEvaluator {
        void evaluate(String script);
    }
}
