/*
 * Exposes a Java object's public methods to page JavaScript in a WebView. On releases starting
 * with "2.3", it skips addJavascriptInterface. Instead, after each page load, it injects a script
 * that defines a JS object under the interface name, whose functions send the method name and
 * arguments as JSON through prompt(). The chrome client intercepts prefixed prompts, calls the
 * matching method by reflection and confirms with {"result": ...}. Both clients read the outer
 * fixEnabled flag.
 */
package com.lannelix.android.common.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GingerbreadJSFixExample {

	/**
	 * Set by fixWebViewJSInterface; while false, neither client injects nor intercepts.
	 */
	private boolean fixEnabled = false;

	public GingerbreadJSFixExample() {
	}

	/**
	 * Excludes methods declared by Object, such as wait or toString, so they are neither injected
	 * nor callable.
	 */
	private static boolean isExposed(Method m) {
		return m.getDeclaringClass() != Object.class;
	}

	/**
	 * Call this method to work around the JavaScript interface bug on
	 * Android 2.3 (Gingerbread).
	 *
	 * @param webview
	 *            The WebView that needs fixing.
	 * @param jsInterface
	 *            The JSInterface used.
	 * @param interfaceName
	 *            The name under which the JSInterface will be accessible. If
	 *            you've added your JSInterface like this:
	 *            <code>webView.addJavascriptInterface(JSI, "JSI");</code>, the
	 *            third argument would be "JSI".
	 * @param promptForward
	 *            The string prepended to the prompt messages to identify them
	 *            for the WebView.
	 */
	public void fixWebViewJSInterface(WebView webview, Object jsInterface,
			String interfaceName, String promptForward) {
		// Matched by release-string prefix, so "2.3.7" enables the fix and "4.0" registers
		// normally.
		if (Build.VERSION.RELEASE.startsWith("2.3")) { // Only Gingerbread!
			fixEnabled = true;
		} else {
			webview.addJavascriptInterface(jsInterface, interfaceName);
		}
		// The clients are installed on every release, so android_init() is called after each page
		// load either way.
		webview.setWebViewClient(new JsInjectWebViewClient(jsInterface,
				interfaceName, promptForward));
		webview.setWebChromeClient(new JsPromptChromeClient(jsInterface,
				promptForward));
	}

	private class JsPromptChromeClient extends WebChromeClient {

		private Object target;
		private String promptPrefix;

		public JsPromptChromeClient(Object target, String promptPrefix) {
			this.target = target;
			this.promptPrefix = promptPrefix;
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {
			boolean hasOverridden = false;
			if (fixEnabled) {
				// Prompts without the prefix return false, so the normal prompt dialog appears.
				if (!TextUtils.isEmpty(message)
						&& message.startsWith(promptPrefix)) {
					hasOverridden = true;
					String raw = message.substring(promptPrefix.length());
					try {
						JSONObject jsonObj;

						jsonObj = new JSONObject(raw);
						String funcName = jsonObj.getString("name");

						Method[] methods = this.target.getClass().getMethods();

						// The first public method with the name wins, whatever its parameter
						// count, so overloads are not told apart; a wrong arity or type surfaces
						// as IllegalArgumentException.
						for (Method m : methods) {
							if (isExposed(m) && m.getName().equals(funcName)) {
								JSONArray jsonArray = jsonObj
										.getJSONArray("args");
								Object[] args = new Object[jsonArray.length()];
								for (int i = 0; i < jsonArray.length(); i++) {
									// The injected script stringifies every argument, so each
									// value arrives as a String.
									args[i] = jsonArray.get(i);
								}
								Object r = m.invoke(target, args);
								jsonObj = new JSONObject();
								// A null return drops the key, so the script reads undefined.
								jsonObj.put("result", r);
								result.confirm(jsonObj.toString());
								return hasOverridden;
							}
						}
						Log.e("GingerbreadWebViewClient", "shouldOverrideUrlLoading: Could not find method '"
								+ funcName + "()'.");
						// Each failure path cancels, making prompt() in the page return null.
						result.cancel();
					} catch (IllegalArgumentException e) {
						String err = "shouldOverrideUrlLoading: Please ensure your JSInterface methods only have String as parameters.";
						Log.e("GingerbreadWebViewClient", err, e);
						result.cancel();
					} catch (IllegalAccessException e) {
						Log.e("GingerbreadWebViewClient", "onJsPrompt", e);
						result.cancel();
					} catch (InvocationTargetException e) {
						Log.e("GingerbreadWebViewClient", "onJsPrompt", e);
						result.cancel();
					} catch (JSONException e) {
						e.printStackTrace();
						result.cancel();
					}
				}
			}
			return hasOverridden;
		}

	}

	private class JsInjectWebViewClient extends WebViewClient {
		private Object target;
		private String interfaceName;
		private String promptPrefix;

		public JsInjectWebViewClient(Object target, String interfaceName,
				String promptPrefix) {
			this.target = target;
			this.interfaceName = interfaceName;
			this.promptPrefix = promptPrefix;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (fixEnabled) {
				// The object is rebuilt after every load because navigation discards the previous
				// page's scripts.
				view.loadUrl("javascript: " + buildInjectionScript());
			}
			view.loadUrl("javascript: android_init();");
		}

		public String buildInjectionScript() {
			StringBuilder sb = new StringBuilder();
			if (fixEnabled) {
				// For a method foo under name JSI, this yields "var JSI = { _gbFix: ... }; JSI.foo
				// = function() { return this._gbFix('foo', arguments); };".
				sb.append("var ");
				sb.append(interfaceName);
				sb.append(" = {");
				sb.append("   _gbFix: function(fxname, xargs) {");
				sb.append("    var args = new Array();");
				sb.append("    for (var i = 0; i < xargs.length; i++) {");
				sb.append("      args.push(xargs[i].toString());");
				sb.append("    }");
				sb.append(";");
				sb.append("    var data = { name: fxname, len: args.length, args: args }");
				sb.append(";");
				sb.append("    var json = JSON.stringify(data);");
				sb.append("    var res = prompt('");
				sb.append(promptPrefix);
				sb.append("' + json);");
				sb.append("    return JSON.parse(res)['result'];");
				sb.append("  }");
				sb.append("};");

				Method[] methods = target.getClass().getMethods();
				for (Method m : methods) {
					if (!isExposed(m)) {
						continue;
					}
					sb.append(interfaceName).append(".").append(m.getName())
							.append(" = function() { return this._gbFix('")
							.append(m.getName()).append("', arguments); };");
				}
			}
			// Without the fix, the script is empty.
			return sb.toString();
		}
	}

}
