/* Shared by index.html and charge.html: waits for the page bridge the app's BridgeWebView adds
 * (window.WebViewJavascriptBridge, event "WebViewJavascriptBridgeReady"), and small helpers. */
function onBridge(callback) {
  if (window.WebViewJavascriptBridge) {
    callback(window.WebViewJavascriptBridge);
  } else {
    document.addEventListener('WebViewJavascriptBridgeReady', function () {
      callback(window.WebViewJavascriptBridge);
    }, false);
  }
}
/* Data from the app arrives as JSON text. */
function parse(data) {
  if (data === null || data === undefined || data === '') return {};
  if (typeof data !== 'string') return data;
  try { return JSON.parse(data); } catch (e) { return {}; }
}
function esc(s) {
  return String(s === null || s === undefined ? '' : s)
    .replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;').replace(/"/g, '&quot;');
}
function el(id) { return document.getElementById(id); }
function seconds(s) {
  s = parseInt(s, 10) || 0;
  var m = Math.floor(s / 60), r = s % 60;
  return m + ':' + (r < 10 ? '0' : '') + r;
}
