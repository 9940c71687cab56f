# Stand-in for the app's web-service backend (the /ws/ catalogue calls, icons, screenshots,
# contact page) and for the maps reverse geocoder, neither of which can be had here.
# Start with `python3 stubs/backend/server.py` (port 8765 on localhost, or the port given
# as first argument). The geocoder answers over TLS alone, on the next port, with a self-signed
# certificate for localhost that openssl makes once in the folder given as second argument
# (a folder in the temporary directory by default); READY names that certificate.
# All answers are computed from data.json next to this file.
import json, math, os, ssl, struct, subprocess, sys, tempfile, threading, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit
from html import escape

KEY = "catalogue-key"
with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)


def full_app(a):
    """App as sent to the client: defaults, then owner fields, then the app's own fields."""
    o = {**DATA["defaults"], **DATA["owners"][a["ownerID"]], **a}
    o["icon"] = a["id"] + ".png"
    o["apple_platform"] = 1 if o["apple_link"] else 0
    o["android_platform"] = 1 if o["android_link"] else 0
    return o


APPS = [full_app(a) for a in DATA["apps"]]
SHOTS = {s["image"]: s for lst in DATA["snapshots"].values() for s in lst}


def png(w, h, color):
    """Solid-colour RGB 8-bit PNG; color is '#RRGGBB'."""
    rgb = bytes.fromhex(color.lstrip("#"))
    raw = (b"\x00" + rgb * w) * h

    def chunk(t, d):
        return struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d) & 0xFFFFFFFF)
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b""))


def km(lat1, lng1, lat2, lng2):
    p1, p2 = math.radians(lat1), math.radians(lat2)
    a = (math.sin((p2 - p1) / 2) ** 2
         + math.cos(p1) * math.cos(p2) * math.sin(math.radians(lng2 - lng1) / 2) ** 2)
    return 2 * 6371.0 * math.asin(math.sqrt(min(1.0, a)))


def geocode(latlng):
    try:
        lat, lng = (float(x) for x in latlng.split(","))
    except (ValueError, AttributeError):
        return {"results": []}
    if not (math.isfinite(lat) and math.isfinite(lng)):
        return {"results": []}
    best = min(DATA["cities"], key=lambda c: km(lat, lng, c["lat"], c["lng"]))
    if km(lat, lng, best["lat"], best["lng"]) > 60:
        return {"results": []}
    return {"results": [{"formatted_address": best["formatted_address"]}]}


def ws(name, form):
    """Answer a POST /ws/<name> call (key already checked)."""
    if name == "categories":
        return {"categories": DATA["categories"]}
    if name == "apps":
        return {"apps": [a for a in APPS if a["category"] == form.get("category_id")]}
    if name == "owner_apps":
        return {"apps": [a for a in APPS if a["ownerID"] == form.get("owner_id")]}
    if name == "search":
        kw = form.get("keyword", "").strip().casefold()
        return {"apps": [a for a in APPS if kw and (kw in a["name"].casefold() or kw in a["name_ar"].casefold())]}
    if name == "snapshots":
        return {"snapshots": [{"image": s["image"]} for s in DATA["snapshots"].get(form.get("app_id"), [])]}


WS_CALLS = ("categories", "apps", "owner_apps", "search", "snapshots")
NOT_FOUND = {"error": {"text": "Not found"}}


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"  # answers the client's "Expect: 100-continue" at once

    def log_message(self, *args):
        pass

    def send(self, body, ctype, status=200):
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def send_json(self, obj, status=200):
        self.send(json.dumps(obj, ensure_ascii=False).encode("utf-8"), "application/json; charset=utf-8", status)

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        name = urlsplit(self.path).path[len("/ws/"):]
        if not self.path.startswith("/ws/") or name not in WS_CALLS:
            return self.send_json(NOT_FOUND, 404)
        form = {k: v[0] for k, v in parse_qs(body.decode("utf-8", "replace"), keep_blank_values=True).items()}
        if form.get("pk") != KEY:
            return self.send_json({"error": {"text": "Invalid key"}})
        self.send_json(ws(name, form))

    def do_GET(self):
        url = urlsplit(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        path = url.path
        if path.startswith("/images/icons/"):
            app = next((a for a in APPS if a["icon"] == path[len("/images/icons/"):]), None)
            if app:
                return self.send(png(96, 96, app["color"]), "image/png")
        elif path.startswith("/images/snapshots/"):
            s = SHOTS.get(path[len("/images/snapshots/"):])
            if s:
                return self.send(png(s["w"], s["h"], s["color"]), "image/png")
        elif path == "/contact":
            c = DATA["contact"]
            page = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Contact us</title></head><body>"
                    "<h1>Contact us</h1><p>Email: <a href=\"mailto:%s\">%s</a></p><p>Phone: %s</p></body></html>"
                    % (escape(c["email"]), escape(c["email"]), escape(c["phone"])))
            return self.send(page.encode("utf-8"), "text/html; charset=utf-8")
        elif path == "/maps/api/geocode/json" and isinstance(self.connection, ssl.SSLSocket):
            return self.send_json(geocode(q.get("latlng")))
        elif path == "/ws/register":
            if not q.get("reg_id"):
                return self.send_json({"error": {"text": "Missing reg_id"}})
            print("REGISTERED reg_id=%s device_id=%s" % (q["reg_id"], q.get("device_id", "")), flush=True)
            return self.send_json({"status": "ok"})
        self.send_json(NOT_FOUND, 404)


def tls_context(folder):
    cert, key = os.path.join(folder, "cert.pem"), os.path.join(folder, "key.pem")
    if not os.path.exists(cert):
        os.makedirs(folder, exist_ok=True)
        subprocess.run(["openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "3650",
                        "-subj", "/CN=localhost", "-addext", "subjectAltName=DNS:localhost,IP:127.0.0.1",
                        "-keyout", key, "-out", cert], check=True, capture_output=True)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(cert, key)
    return context, cert


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    folder = sys.argv[2] if len(sys.argv) > 2 else os.path.join(tempfile.gettempdir(), "backend-stand-in-tls")
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    tls = ThreadingHTTPServer(("127.0.0.1", port + 1), Handler)
    context, cert = tls_context(folder)
    tls.socket = context.wrap_socket(tls.socket, server_side=True)
    threading.Thread(target=tls.serve_forever, daemon=True).start()
    print("READY %d %s" % (port, cert), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
