#!/usr/bin/env python3
# Stand-in for the Melnevan app's own HTTP backend (the service that app.melnevan.ui.MelnevanApi
# talks to), which can't be had here. It serves every path MelnevanApi (and the app's direct
# sendRequest callers) use, with the JSON shapes of the app's @Serializable models in snake_case,
# and keeps real state in memory. Python 3 standard library only.
#
#   python3 stubs/backend.py --port 8765 [--seed stubs/seed.json]
#
# Stand-in-only endpoints for tests: POST /__reset, GET /__state, POST /__status.
import argparse
import base64
import copy
import datetime
import hashlib
import hmac
import json
import math
import os
import re
import secrets
import sys
import threading
import traceback
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

SIGNIN_KEY = "melnevan-signin-stand-in".encode("utf-8")
APP_VERSION_CODE, APP_VERSION_NAME = 40, "0.40"        # Krasj.Rapport default "0.40 (40)", pom 0.40
DEFAULT_SEED = os.path.join(os.path.dirname(os.path.abspath(__file__)), "seed.json")
LOWER_IS_BETTER = {"raskest", "lavest"}     # resultattype codes, see ui/Rank.kt
COUNT_TYPES = {"skritt", "etasjer", "besok"}
ROLES = ("admin", "skaper", "medlem")
MENTION = re.compile(r"(?<![\w.@])@([A-Za-z0-9_.]{3,20})")
PAGE = 20

LOCK = threading.RLock()
S = {}        # the whole JSON-able state
BLOBS = {}    # binary uploads: key -> (bytes, content type)
SEED_PATH = DEFAULT_SEED

class ApiError(Exception):
    def __init__(self, status, detail):
        super().__init__(detail)
        self.status, self.detail = status, detail

def fail(status, detail):
    raise ApiError(status, detail)

def fail_if(cond, status, detail):
    if cond:
        raise ApiError(status, detail)

class Raw:
    def __init__(self, data, ctype, status=200):
        self.data, self.ctype, self.status = data, ctype, status

OK = {"ok": True}

# ---------------------------------------------------------------------------------------------
# Small helpers
# ---------------------------------------------------------------------------------------------

def now_iso():
    return datetime.datetime.now(datetime.timezone.utc).replace(microsecond=0).isoformat()

def today():
    try:
        from zoneinfo import ZoneInfo
        return datetime.datetime.now(ZoneInfo("Europe/Oslo")).date()
    except Exception:
        return datetime.datetime.now(datetime.timezone.utc).date()

def parse_date(s, what):
    try:
        return datetime.date.fromisoformat(str(s)[:10])
    except ValueError:
        fail(400, f"Ugyldig dato for {what}: {s}")

def day_status(start, slutt):
    t = today()
    if t < parse_date(start, "start"):
        return "kommende"
    if t > parse_date(slutt, "slutt"):
        return "avsluttet"
    return "pagar"

def new_id():
    S["neste_id"] += 1
    return str(S["neste_id"])

def clean(o):
    """Drops None-valued keys (explicitNulls = false on the app side)."""
    if isinstance(o, dict):
        return {k: clean(v) for k, v in o.items() if v is not None}
    if isinstance(o, list):
        return [clean(v) for v in o]
    return o

def sortkey_id(x):
    return int(x) if str(x).isdigit() else 0

def haversine(a_lat, a_lon, b_lat, b_lon):
    r = 6371000.0
    p1, p2 = math.radians(a_lat), math.radians(b_lat)
    dp, dl = p2 - p1, math.radians(b_lon - a_lon)
    h = math.sin(dp / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(dl / 2) ** 2
    return 2 * r * math.asin(min(1.0, math.sqrt(h)))

def sha256_hex(s):
    return hashlib.sha256(s.encode("utf-8")).hexdigest()

def normalize_phone(nummer):
    """Same normalization as the app's normalizePhoneNumber, so hashes match."""
    c = "".join(ch for ch in nummer.strip() if ch.isdigit() or ch == "+")
    if c.startswith("00"):
        c = "+" + c[2:]
    if not c.startswith("+"):
        c = ("+47" + c) if len(c) == 8 else ("+" + c)
    return c if re.fullmatch(r"\+\d{8,15}", c) else None

def b64url_decode(s):
    return base64.urlsafe_b64decode(s + "=" * (-len(s) % 4))

def b64url(b):
    return base64.urlsafe_b64encode(b).rstrip(b"=").decode("ascii")

def check_id_token(tok):
    """Accepts only ID tokens made by the app's sign-in stand-in (HMAC-SHA256 'JWT')."""
    parts = tok.split(".") if isinstance(tok, str) else []
    if len(parts) != 3:
        return None
    header, payload, sig = parts
    expected = b64url(hmac.new(SIGNIN_KEY, (header + "." + payload).encode("ascii", "replace"),
                               hashlib.sha256).digest())
    if not hmac.compare_digest(expected, sig):
        return None
    try:
        data = json.loads(b64url_decode(payload))
    except Exception:
        return None
    if not isinstance(data, dict) or not all(isinstance(data.get(k), str) and data.get(k)
                                             for k in ("sub", "email", "name")):
        return None
    return data

def body_str(b, key, required=True, default=None):
    v = b.get(key, default)
    if v is None:
        fail_if(required, 400, f"Feltet «{key}» mangler")
        return default
    fail_if(not isinstance(v, str), 400, f"Feltet «{key}» må være tekst")
    return v

def body_num(b, key, required=True, default=None, integer=False):
    v = b.get(key, default)
    if v is None:
        fail_if(required, 400, f"Feltet «{key}» mangler")
        return default
    if isinstance(v, bool) or not isinstance(v, (int, float)) or (integer and float(v) != int(v)):
        fail(400, f"Feltet «{key}» må være et tall")
    return int(v) if integer else float(v)

def parse_multipart(body, ctype):
    m = re.search(r'boundary="?([^";]+)"?', ctype or "")
    fail_if(not m, 400, "Ugyldig skjema (mangler boundary)")
    fields, files = {}, {}
    for part in body.split(b"--" + m.group(1).encode("latin-1"))[1:]:
        if part.startswith(b"--"):
            break
        if part.startswith(b"\r\n"):
            part = part[2:]
        head, _, data = part.partition(b"\r\n\r\n")
        if data.endswith(b"\r\n"):
            data = data[:-2]
        head = head.decode("utf-8", "replace")
        name = re.search(r'(?<![a-z])name="([^"]*)"', head)
        if not name:
            continue
        fname = re.search(r'filename="([^"]*)"', head)
        if fname:
            ct = re.search(r"(?im)^content-type:\s*(\S+)", head)
            files[name.group(1)] = {"filnavn": fname.group(1), "data": data,
                                    "type": ct.group(1) if ct else "application/octet-stream"}
        else:
            fields[name.group(1)] = data.decode("utf-8", "replace")
    return fields, files

def form_float(fields, key, required=True):
    v = fields.get(key)
    if v is None or v.strip() == "":
        fail_if(required, 400, f"Feltet «{key}» mangler")
        return None
    try:
        x = float(v)
    except ValueError:
        fail(400, f"Ugyldig tall i feltet «{key}»")
    fail_if(math.isnan(x) or math.isinf(x), 400, f"Ugyldig tall i feltet «{key}»")
    return x

def form_true(fields, key):
    return fields.get(key, "").strip().lower() in ("true", "1", "ja", "on")

# ---------------------------------------------------------------------------------------------
# State: seed loading and lookups
# ---------------------------------------------------------------------------------------------

# Every record is its collection's defaults plus its own fields; the seed uses the same field names.
DEFAULTS = {
    "brukere": {"sub": None, "email": None, "brukernavn": None, "ferdig": True, "alder_bekreftet": True,
                "vilkar_godtatt": True, "moderator": False, "synlighet": "offentlig", "kallenavn": None,
                "navn_i_lister": "navn", "telefon_hash": None},
    "grupper": {"beskrivelse": "", "apen": True, "standardrolle": "skaper", "medlemmer": {}},
    "utfordringer": {"beskrivelse": "", "resultattype": "hoyest", "enhet": "", "synlighet": "grupper",
                     "kategori": "annet", "underkategori": "", "bevistype": "bilde", "las": None, "rute": None,
                     "periode_start": None, "periode_slutt": None, "import_tillatt": True, "sted": None,
                     "nott_type": None, "grupper": [], "deltakere": {}},
    "forsok": {"kommentar": "", "kilde": "app", "bevis": None, "har_bilde": False, "har_video": False,
               "opplasting": None, "start_ms": None, "slutt_ms": None, "spor": None, "samsvar": None,
               "dekning": None, "stemmer": {}, "rekord": False, "posisjon": None},
    "kampanjer": {"utfordringer": []},
    "innlegg": {"skjult": False},
    "varsler": {"lest": False, "utfordring": None, "gruppe": None},
    "invitasjoner": {"utfordring": None, "brukt_av": []},
    "premier": {"beskrivelse": "", "sponset_av": "", "har_bilde": False},
}

def record(coll, **fields):
    r = copy.deepcopy(DEFAULTS.get(coll, {}))
    r.update(fields)
    r.setdefault("opprettet", now_iso())
    return r

def load_seed(path):
    with open(path, encoding="utf-8") as f:
        seed = json.load(f)
    st = {"neste_id": 0, "status": seed.get("status") or {"dev": True}, "tokens": {}, "kategorier": [],
          "venner": [sorted(p) for p in seed.get("venner", [])], "krasj": [], "rapporter": [],
          "foresporsler": [dict(r, tid=now_iso()) for r in seed.get("foresporsler", [])],
          "blokkert": seed.get("blokkert", []), "besok": {}, "opplastinger": {}, "notter": {}}
    st["status"].setdefault("android", {"versjonskode": APP_VERSION_CODE, "versjon": APP_VERSION_NAME})
    for coll in DEFAULTS:
        st[coll] = {}
        for d in seed.get(coll, []):
            r = st[coll][d["kode"] if coll == "invitasjoner" else d["id"]] = record(coll, **d)
            if coll == "brukere":
                tlf = normalize_phone(r.pop("telefon", None) or "")
                r["telefon_hash"] = sha256_hex(tlf) if tlf else None
                if r.get("token"):
                    st["tokens"][r.pop("token")] = r["id"]
            elif coll == "utfordringer":
                r["deltakere"].setdefault(r["opprettet_av"], {"status": "godtatt"})
                for dl in r["deltakere"].values():
                    dl.setdefault("status", "godtatt")
                    dl.setdefault("utfordret_av", [])
            elif coll == "forsok":
                ch = st["utfordringer"][r["utfordring"]]
                r["bevis"] = r["bevis"] or ch["bevistype"]
                ch["deltakere"][r["bruker"]] = dict(ch["deltakere"].get(r["bruker"], {"utfordret_av": []}),
                                                    status="fullfort")
    st["kategorier"] = [dict(k, egne=[]) for k in seed.get("kategorier", [])]
    ids = [int(k) for coll in DEFAULTS for k in st[coll] if k.isdigit()]
    st["neste_id"] = max(ids + [100]) + 900
    return st

def reset_state():
    global S
    S = load_seed(SEED_PATH)
    BLOBS.clear()

def get(coll, key, what):
    r = S[coll].get(key)
    fail_if(not r, 404, f"Fant ikke {what}")
    return r

def user(uid): return get("brukere", uid, "brukeren")
def challenge(cid): return get("utfordringer", cid, "utfordringen")
def group(gid): return get("grupper", gid, "gruppen")
def attempt(aid): return get("forsok", aid, "forsøket")

def are_friends(a, b):
    return sorted([a, b]) in S["venner"]

def friends_of(uid):
    return {p[0] if p[1] == uid else p[1] for p in S["venner"] if uid in p}

def request_between(fra, til):
    return next((r for r in S["foresporsler"] if r["fra"] == fra and r["til"] == til), None)

def has_blocked(fra, til):
    return any(b["fra"] == fra and b["til"] == til for b in S["blokkert"])

def blocked_either(a, b):
    return has_blocked(a, b) or has_blocked(b, a)

def groups_of(uid):
    return {g["id"] for g in S["grupper"].values() if uid in g["medlemmer"]}

def vennestatus(viewer, other):
    if viewer is None or viewer == other:
        return None
    if has_blocked(viewer, other):
        return "blokkert"
    if are_friends(viewer, other):
        return "venner"
    if request_between(viewer, other):
        return "sendt"
    if request_between(other, viewer):
        return "mottatt"
    return None

def name_visible(viewer, u):
    if viewer == u["id"] or u["synlighet"] == "offentlig" or (viewer and are_friends(viewer, u["id"])):
        return True
    if viewer and viewer in S["brukere"] and S["brukere"][viewer]["moderator"]:
        return True
    return u["synlighet"] == "grupper" and viewer is not None and bool(groups_of(viewer) & groups_of(u["id"]))

def bruker_json(viewer, uid, liste=False):
    """Bruker model: id, brukernavn?, navn, skjult, vennestatus?"""
    u = S["brukere"].get(uid)
    if not u:
        return {"id": uid, "navn": "Slettet bruker", "skjult": True}
    navn, skjult = u["navn"], False
    if not name_visible(viewer, u):
        navn, skjult = u.get("kallenavn") or u.get("brukernavn") or "Skjult bruker", True
    elif liste and u.get("navn_i_lister") == "kallenavn" and u.get("kallenavn"):
        navn = u["kallenavn"]
    return {"id": uid, "brukernavn": u.get("brukernavn"), "navn": navn, "skjult": skjult,
            "vennestatus": vennestatus(viewer, uid)}

def meg_json(u):
    return {k: u.get(k) for k in ("id", "brukernavn", "navn", "ferdig", "alder_bekreftet", "vilkar_godtatt",
                                  "moderator", "synlighet", "kallenavn", "navn_i_lister")}

def notify(til, fra, typ, tekst, ch=None, g=None):
    if til == fra or til not in S["brukere"] or has_blocked(til, fra):
        return
    vid = new_id()
    S["varsler"][vid] = {"id": vid, "til": til, "type": typ, "fra": fra, "tekst": tekst, "lest": False,
                         "opprettet": now_iso(),
                         "utfordring": {"id": ch["id"], "tittel": ch["tittel"]} if ch else None,
                         "gruppe": {"id": g["id"], "navn": g["navn"]} if g else None}

def display_name(uid):
    u = S["brukere"].get(uid)
    return (u.get("kallenavn") or u["navn"]) if u else "Noen"

# ---------------------------------------------------------------------------------------------
# Challenges: visibility, ranking, JSON
# ---------------------------------------------------------------------------------------------

def is_mod(uid):
    return bool(S["brukere"].get(uid, {}).get("moderator"))

def can_see(uid, ch):
    if ch["opprettet_av"] == uid or uid in ch["deltakere"] or is_mod(uid):
        return True
    if blocked_either(uid, ch["opprettet_av"]):
        return False
    if ch["synlighet"] == "offentlig" or (groups_of(uid) & set(ch["grupper"])):
        return True
    return ch["synlighet"] == "venner" and are_friends(uid, ch["opprettet_av"])

def visible_challenge(uid, cid):
    ch = challenge(cid)
    fail_if(not can_see(uid, ch), 403, "Du har ikke tilgang til denne utfordringen")
    return ch

def lower_better(ch):
    return ch["resultattype"] in LOWER_IS_BETTER or ch["bevistype"] == "reaksjon"

def score(ch, a):
    if ch["resultattype"] == "terningkast":
        v = list(a["stemmer"].values())
        return round(sum(v) / len(v), 2) if v else 0.0
    return a["resultat"]

def attempts_of(cid, uid=None):
    return [a for a in S["forsok"].values() if a["utfordring"] == cid and (uid is None or a["bruker"] == uid)]

def rank_time(a):
    return a["opprettet"], sortkey_id(a["id"])

def rank_key(ch, a):
    s = score(ch, a)
    return (s if lower_better(ch) else -s, a["opprettet"], sortkey_id(a["id"]))

def ranking(ch, users=None):
    """One row per user, ordered, tied places sharing a number. The value is the best attempt's result,
    the number of attempts for flest_ganger, and 1 for everyone who has done a gjennomfort challenge."""
    per_user, typ = {}, ch["resultattype"]
    for a in sorted(attempts_of(ch["id"]), key=lambda a: (a["opprettet"], sortkey_id(a["id"]))):
        if users is None or a["bruker"] in users:
            per_user.setdefault(a["bruker"], []).append(a)
    rows = []
    for uid, lst in per_user.items():
        best = lst[-1] if typ == "flest_ganger" else lst[0] if typ == "gjennomfort" else \
            min(lst, key=lambda a: rank_key(ch, a))
        verdi = float(len(lst)) if typ == "flest_ganger" else 1.0 if typ == "gjennomfort" else score(ch, best)
        rows.append({"bruker": uid, "forsok": best, "antall": len(lst), "verdi": verdi})
    sign = 1 if lower_better(ch) else -1
    rows.sort(key=lambda r: (sign * r["verdi"], r["forsok"]["opprettet"], sortkey_id(r["forsok"]["id"])))
    prev, place = None, 0
    for i, r in enumerate(rows):
        if r["verdi"] != prev:
            place, prev = i + 1, r["verdi"]
        r["plass"] = place
    return rows

def place_of(ch, uid):
    rows = ranking(ch)
    return next((r["plass"] for r in rows if r["bruker"] == uid), 0), len(rows)

def row_json(viewer, ch, r):
    a = r["forsok"]
    terning = ch["resultattype"] == "terningkast"
    return {"plass": r["plass"], "bruker": bruker_json(viewer, r["bruker"], liste=True), "resultat": r["verdi"],
            "forsok_id": a["id"], "antall_forsok": r["antall"], "bevis": a["bevis"], "kilde": a["kilde"],
            "oppdatert": a["opprettet"], "stemmer": len(a["stemmer"]) if terning else None,
            "min_stemme": a["stemmer"].get(viewer) if terning else None}

def periode_json(ch):
    if not ch.get("periode_start") or not ch.get("periode_slutt"):
        return None
    return {"start": ch["periode_start"], "slutt": ch["periode_slutt"],
            "status": day_status(ch["periode_start"], ch["periode_slutt"])}

def route_length(rute):
    if not rute or len(rute) < 2:
        return None
    return round(sum(haversine(p[0], p[1], q[0], q[1]) for p, q in zip(rute, rute[1:])), 1)

def set_status(ch, uid, status, by=None):
    d = ch["deltakere"].setdefault(uid, {"status": status, "utfordret_av": []})
    d["status"] = status
    if by and by not in d["utfordret_av"]:
        d["utfordret_av"].append(by)

def min_status(ch, uid):
    d = ch["deltakere"].get(uid)
    return d["status"] if d else None

def utfordring_json(viewer, ch):
    rows = ranking(ch)
    mine = next((r for r in rows if r["bruker"] == viewer), None)
    d = ch["deltakere"].get(viewer) or {}
    return {"id": ch["id"], "tittel": ch["tittel"], "beskrivelse": ch["beskrivelse"],
            "resultattype": ch["resultattype"], "enhet": ch["enhet"], "synlighet": ch["synlighet"],
            "kategori": ch["kategori"], "underkategori": ch["underkategori"], "bevistype": ch["bevistype"],
            "lokasjonslast": ch.get("las") is not None, "las": ch.get("las"),
            "rute_lengde": route_length(ch.get("rute")), "periode": periode_json(ch), "sted": ch.get("sted"),
            "offentlig": ch["synlighet"] == "offentlig", "opprettet_av": bruker_json(viewer, ch["opprettet_av"]),
            "er_min": ch["opprettet_av"] == viewer, "antall_deltakere": len(rows),
            "leder": row_json(viewer, ch, rows[0]) if rows else None, "min_status": d.get("status"),
            "mitt_beste": row_json(viewer, ch, mine) if mine else None,
            "utfordret_av": [bruker_json(viewer, x) for x in d.get("utfordret_av", []) if x in S["brukere"]]}

def forsok_json(a):
    return {"id": a["id"], "resultat": a["resultat"], "kommentar": a["kommentar"], "opprettet": a["opprettet"],
            "har_bilde": a["har_bilde"], "har_video": a["har_video"], "har_spor": a["spor"] is not None,
            "kilde": a["kilde"]}

def premie_json(p):
    return {"id": p["id"], "plass": p["plass"], "tittel": p["tittel"], "beskrivelse": p["beskrivelse"],
            "sponset_av": p["sponset_av"], "bilde": f"/premier/{p['id']}/bilde" if p["har_bilde"] else None}

def utfordringsdetalj_json(viewer, ch, users=None):
    d = utfordring_json(viewer, ch)
    rows = ranking(ch, users)
    mine = sorted(attempts_of(ch["id"], viewer), key=lambda a: (a["opprettet"], sortkey_id(a["id"])), reverse=True)
    d.update({
        "rute": ch.get("rute"), "import_tillatt": ch["import_tillatt"],
        "mine_besok": [v["inn"] for v in sorted(S["besok"].values(), key=lambda v: v["inn"])
                       if v["utfordring"] == ch["id"] and v["bruker"] == viewer and v["teller"]]
        if ch["bevistype"] == "besok" else None,
        "resultatliste": [row_json(viewer, ch, r) for r in rows],
        "mine_forsok": [forsok_json(a) for a in mine],
        "grupper": [{"id": g, "navn": S["grupper"][g]["navn"]} for g in ch["grupper"] if g in S["grupper"]],
        "premier": [premie_json(p) for p in sorted(S["premier"].values(), key=lambda p: p["plass"])
                    if p["utfordring"] == ch["id"]],
        "kan_endre_premier": ch["opprettet_av"] == viewer or is_mod(viewer),
        "nott": {"type": ch.get("nott_type") or "nott",
                 "antall": sum(1 for n in S["notter"].values() if n["utfordring"] == ch["id"] and n["levert"]),
                 "levert": any(n["levert"] for n in S["notter"].values()
                               if n["utfordring"] == ch["id"] and n["bruker"] == viewer)}
        if ch["bevistype"] == "nott" else None,
    })
    return d

def check_open(ch):
    p = periode_json(ch)
    fail_if(p and p["status"] == "kommende", 409, "Utfordringen har ikke startet ennå")
    fail_if(p and p["status"] == "avsluttet", 409, "Utfordringen er avsluttet")

def check_kind(ch, *kinds):
    fail_if(ch["bevistype"] not in kinds, 400, "Denne utfordringen tar ikke imot denne typen forsøk")

def check_consent(v):
    fail_if(v is not True and v != "true", 400, "Du må samtykke til at resultatet vises for de andre")

def game(c, cid, kind, consent=True):
    """Common start of an attempt: visible challenge of the right kind, open period, consent given."""
    ch = visible_challenge(c.uid, cid)
    check_kind(ch, kind)
    check_open(ch)
    b = c.json()
    if consent:
        check_consent(b.get("samtykke"))
    return ch, b

def check_location(ch, lat, lon, acc):
    las = ch.get("las")
    if not las:
        return
    fail_if(lat is None or lon is None, 400, "Utfordringen krever posisjon, men posisjonen mangler")
    if haversine(lat, lon, las["lat"], las["lon"]) > 200 + (acc or 0) + (las.get("noyaktighet") or 0):
        fail(403, "Du må være på stedet for å registrere et forsøk")

def store_attempt(uid, ch, resultat, kommentar="", kilde="app", bevis=None, **extra):
    """Stores a new attempt and returns the ForsokSvar reply."""
    fail_if(isinstance(kommentar, str) and len(kommentar) > 500, 400, "Kommentaren er for lang (maks 500 tegn)")
    before = {r["bruker"]: r["plass"] for r in ranking(ch)}
    previous = attempts_of(ch["id"])
    aid = new_id()
    a = record("forsok", id=aid, utfordring=ch["id"], bruker=uid, resultat=float(resultat), kommentar=kommentar or "",
               kilde=kilde, bevis=bevis or ch["bevistype"], **extra)
    if previous and ch["resultattype"] not in ("gjennomfort", "terningkast", "flest_ganger"):
        best = min(previous, key=lambda x: rank_key(ch, x))
        a["rekord"] = rank_key(ch, a)[0] < rank_key(ch, best)[0]
    S["forsok"][aid] = a
    return after_attempt(uid, ch, a, before)

def after_attempt(uid, ch, a, before):
    set_status(ch, uid, "fullfort")
    rows = ranking(ch)
    mine = next(r for r in rows if r["bruker"] == uid)
    for r in rows:   # "forbi": people who were ahead of or level with me and are now behind
        other = r["bruker"]
        if other != uid and other in before and (uid not in before or before[other] <= before[uid]) \
                and r["plass"] > mine["plass"]:
            notify(other, uid, "forbi", f"{display_name(uid)} gikk forbi deg i «{ch['tittel']}»", ch=ch)
    return {"forsok": forsok_json(a), "teller": mine["forsok"]["id"] == a["id"], "plass": mine["plass"],
            "antall_deltakere": len(rows)}

def progress_attempt(uid, ch, value, kilde):
    """Count challenges (skritt/etasjer/besok) keep one running total per user."""
    a = next((x for x in attempts_of(ch["id"], uid)), None)
    before = {r["bruker"]: r["plass"] for r in ranking(ch)}
    if a is None:
        aid = new_id()
        a = record("forsok", id=aid, utfordring=ch["id"], bruker=uid, resultat=float(value), kilde=kilde,
                   bevis=ch["bevistype"])
        S["forsok"][aid] = a
    else:
        a["resultat"], a["opprettet"], a["kilde"] = float(value), now_iso(), kilde
    return after_attempt(uid, ch, a, before)

def delete_challenge_cascade(cid):
    S["utfordringer"].pop(cid, None)
    for aid in [a["id"] for a in attempts_of(cid)]:
        delete_attempt(aid)
    for coll, key in (("premier", "utfordring"), ("besok", "utfordring"), ("opplastinger", "utfordring"),
                      ("notter", "utfordring"), ("invitasjoner", "utfordring")):
        for k in [k for k, v in S[coll].items() if v.get(key) == cid]:
            S[coll].pop(k)
            BLOBS.pop(f"premie/{k}", None)
    for k in [k for k, p in S["innlegg"].items() if p["vegg"] == f"/utfordringer/{cid}/vegg"]:
        S["innlegg"].pop(k)
    for k in [k for k, v in S["varsler"].items() if (v.get("utfordring") or {}).get("id") == cid]:
        S["varsler"].pop(k)
    for k in S["kampanjer"].values():
        k["utfordringer"] = [x for x in k["utfordringer"] if x != cid]

def delete_attempt(aid):
    a = S["forsok"].pop(aid, None)
    if a:
        BLOBS.pop(f"forsok/{aid}", None)
        if a.get("opplasting"):
            up = S["opplastinger"].pop(a["opplasting"], None)
            if up:
                BLOBS.pop(f"video/{up['id']}", None)
                BLOBS.pop(f"miniatyr/{up['id']}", None)

# ---------------------------------------------------------------------------------------------
# Groups and points
# ---------------------------------------------------------------------------------------------

def gruppe_json(viewer, g):
    return {"id": g["id"], "navn": g["navn"], "beskrivelse": g["beskrivelse"], "apen": g["apen"],
            "antall_medlemmer": len(g["medlemmer"]), "min_rolle": g["medlemmer"].get(viewer),
            "standardrolle": g["standardrolle"]}

def gruppedetalj_json(viewer, g):
    d = gruppe_json(viewer, g)
    order = {"admin": 0, "skaper": 1, "medlem": 2}
    members = sorted(g["medlemmer"].items(), key=lambda kv: (order.get(kv[1], 3), display_name(kv[0]).lower()))
    d["medlemmer"] = [{"id": uid, "brukernavn": S["brukere"][uid].get("brukernavn"),
                       "navn": bruker_json(viewer, uid)["navn"], "rolle": rolle}
                      for uid, rolle in members if uid in S["brukere"]]
    return d

def readable_group(uid, gid):
    g = group(gid)
    fail_if(not g["apen"] and uid not in g["medlemmer"] and not is_mod(uid), 403, "Gruppen er lukket")
    return g

def admin_group(uid, gid):
    g = group(gid)
    fail_if(g["medlemmer"].get(uid) != "admin" and not is_mod(uid), 403, "Bare administratorer kan endre gruppen")
    return g

def points_table(viewer, members, cids):
    stats = {}
    for cid in cids:
        ch = S["utfordringer"].get(cid)
        if not ch:
            continue
        for r in ranking(ch, members):
            s = stats.setdefault(r["bruker"], {"poeng": 0, "seire": 0, "utfordringer": 0})
            s["utfordringer"] += 1
            s["poeng"] += 1 + {1: 3, 2: 2, 3: 1}.get(r["plass"], 0)
            s["seire"] += r["plass"] == 1
    order = sorted(stats.items(), key=lambda kv: (-kv[1]["poeng"], -kv[1]["seire"], display_name(kv[0]).lower()))
    out, prev, place = [], None, 0
    for i, (uid, s) in enumerate(order):
        if s["poeng"] != prev:
            place, prev = i + 1, s["poeng"]
        out.append({"bruker": bruker_json(viewer, uid, liste=True), "poeng": s["poeng"], "seire": s["seire"],
                    "utfordringer": s["utfordringer"], "plass": place})
    return out

def kampanje_json(viewer, k):
    g = S["grupper"].get(k["gruppe"]) or {"medlemmer": {}}
    tabell = points_table(viewer, set(g["medlemmer"]), k["utfordringer"])
    chs = [S["utfordringer"][c] for c in k["utfordringer"] if c in S["utfordringer"]]
    return {"id": k["id"], "navn": k["navn"], "start": k["start"], "slutt": k["slutt"],
            "status": day_status(k["start"], k["slutt"]), "antall_utfordringer": len(chs),
            "leder": tabell[0] if tabell else None, "tabell": tabell,
            "utfordringer": [utfordring_json(viewer, c) for c in chs if can_see(viewer, c)]}

# ---------------------------------------------------------------------------------------------
# GPS tracks
# ---------------------------------------------------------------------------------------------

def _xy(lat0, p):
    return (math.radians(p[1]) * 6371000 * math.cos(math.radians(lat0)), math.radians(p[0]) * 6371000)

def _seg_dist(p, a, b, lat0):
    (px, py), (ax, ay), (bx, by) = _xy(lat0, p), _xy(lat0, a), _xy(lat0, b)
    dx, dy = bx - ax, by - ay
    t = 0.0 if dx == dy == 0 else max(0.0, min(1.0, ((px - ax) * dx + (py - ay) * dy) / (dx * dx + dy * dy)))
    return math.hypot(px - ax - t * dx, py - ay - t * dy)

def _densify(rute, step=25.0):
    out = [rute[0]]
    for a, b in zip(rute, rute[1:]):
        n = max(1, int(haversine(a[0], a[1], b[0], b[1]) // step))
        out += [[a[0] + (b[0] - a[0]) * i / n, a[1] + (b[1] - a[1]) * i / n] for i in range(1, n + 1)]
    return out

def clean_points(punkter):
    fail_if(not isinstance(punkter, list), 400, "Sporet må være en liste med punkter")
    pts = []
    for p in punkter:
        if isinstance(p, list) and len(p) >= 2 and all(isinstance(x, (int, float)) for x in p[:2]):
            pts.append([float(x) for x in p if isinstance(x, (int, float)) and not isinstance(x, bool)])
    return pts

def vurder_spor(ch, pts, kilde):
    krav, tol = 0.9, 50.0
    spor = [[p[0], p[1]] for p in pts]
    tid = (pts[-1][2] - pts[0][2]) / 1000.0 if len(pts) >= 2 and len(pts[0]) > 2 and len(pts[-1]) > 2 else None
    if len(pts) < 2:
        return {"godkjent": False, "melding": "Sporet har for få punkter", "samsvar": 0.0, "dekning": 0.0,
                "framdrift": 0.0, "krav": krav, "spor": spor, "kilde": kilde}
    rute = ch.get("rute") or []
    if len(rute) >= 2:
        lat0 = rute[0][0]
        near = [min(_seg_dist(p, a, b, lat0) for a, b in zip(rute, rute[1:])) <= tol for p in pts]
        samsvar = sum(near) / len(pts)
        dense = _densify(rute)
        dekning = sum(1 for q in dense if min(haversine(q[0], q[1], p[0], p[1]) for p in pts) <= tol) / len(dense)
        idx = 0
        for p in pts:
            while idx < len(dense) and haversine(p[0], p[1], dense[idx][0], dense[idx][1]) <= tol:
                idx += 1
        framdrift = idx / len(dense)
    else:
        samsvar = dekning = framdrift = 1.0
    godkjent = samsvar >= krav and dekning >= krav
    melding = "Sporet er godkjent" if godkjent else (
        "Sporet følger ikke ruten godt nok" if samsvar < krav else "Sporet dekker ikke hele ruten")
    return {"godkjent": godkjent, "melding": melding, "samsvar": round(samsvar, 3), "dekning": round(dekning, 3),
            "framdrift": round(framdrift, 3), "tid": tid, "krav": krav, "spor": spor, "kilde": kilde}

def parse_track_file(data):
    text = data.decode("utf-8", "replace").strip()
    pts = []
    if "<trkpt" in text or "<rtept" in text or "<wpt" in text:
        for m in re.finditer(r"<(?:trkpt|rtept|wpt)\b([^>]*)>(.*?)</(?:trkpt|rtept|wpt)>|<(?:trkpt|rtept|wpt)\b([^>]*)/>",
                             text, re.S):
            attrs, inner = m.group(1) or m.group(3) or "", m.group(2) or ""
            lat = re.search(r'lat="([-\d.]+)"', attrs)
            lon = re.search(r'lon="([-\d.]+)"', attrs)
            if not lat or not lon:
                continue
            p = [float(lat.group(1)), float(lon.group(1))]
            t = re.search(r"<time>([^<]+)</time>", inner)
            if t:
                try:
                    p.append(datetime.datetime.fromisoformat(t.group(1).strip().replace("Z", "+00:00"))
                             .timestamp() * 1000)
                except ValueError:
                    pass
            pts.append(p)
        return pts
    try:   # otherwise a JSON list of [lat, lon, time_ms, ...] points
        return clean_points(json.loads(text))
    except ValueError:
        fail(400, "Kunne ikke lese sporfilen (GPX eller JSON)")

def gps_attempt(uid, ch, pts, resultat, kommentar, kilde, fiktiv=False):
    check_kind(ch, "gps")
    check_open(ch)
    fail_if(fiktiv and not S["status"].get("dev"), 400, "Sporet er laget med simulert posisjon")
    v = vurder_spor(ch, pts, kilde)
    fail_if(not v["godkjent"], 400, v["melding"])
    if ch["resultattype"] in ("raskest", "lengst_tid") and v["tid"] is not None:
        resultat = v["tid"]
    elif ch["resultattype"] == "lengst":   # distance in metres
        resultat = route_length(v["spor"]) or 0.0
    return store_attempt(uid, ch, resultat, kommentar, kilde=kilde, bevis="gps", spor=v["spor"],
                         samsvar=v["samsvar"], dekning=v["dekning"])

# ---------------------------------------------------------------------------------------------
# Handlers. Each takes (ctx, *path groups) and returns a JSON-able object, (status, obj) or Raw.
# ---------------------------------------------------------------------------------------------

def h_status(c):
    # VersionLoader shows the update notice when android.versjonskode > 40 (the app's own version)
    return S["status"]

def h_login(c):
    data = check_id_token(c.json().get("id_token"))
    fail_if(not data, 401, "Ugyldig innlogging")
    u = next((x for x in S["brukere"].values() if x["sub"] == data["sub"]), None)
    if u is None:
        u = record("brukere", id=new_id(), sub=data["sub"], email=data["email"], navn=data["name"], ferdig=False,
                   vilkar_godtatt=False)
        S["brukere"][u["id"]] = u
    else:
        u["email"] = data["email"]
    token = secrets.token_urlsafe(24)
    S["tokens"][token] = u["id"]
    return {"token": token, "bruker": meg_json(u)}

def h_krasj(c):
    b = c.json()
    for k in ("plattform", "versjon", "enhet", "feil"):
        body_str(b, k)
    S["krasj"].append({"id": new_id(), "tid": now_iso(), "bruker": c.uid, **{k: b[k] for k in
                                                                            ("plattform", "versjon", "enhet", "feil")}})
    return OK

def h_reset(c):
    reset_state()
    return OK

def h_state(c):
    dump = copy.deepcopy(S)
    dump["filer"] = {k: {"bytes": len(v[0]), "type": v[1], "sha256": hashlib.sha256(v[0]).hexdigest()}
                     for k, v in BLOBS.items()}
    return dump

def h_set_status(c):
    b = c.json()
    fail_if(not isinstance(b.get("dev"), bool), 400, "Statusen må ha «dev» (Tjenestestatus)")
    S["status"] = b
    return h_status(c)

# --- me ---

def h_me(c):
    return meg_json(c.me)

def h_me_put(c):
    b = c.json()
    brukernavn, navn = body_str(b, "brukernavn").strip(), body_str(b, "navn").strip()
    fail_if(not 2 <= len(brukernavn) <= 40, 400, "Brukernavnet må ha 2–40 tegn")
    fail_if(not navn or len(navn) > 80, 400, "Navnet må ha 1–80 tegn")
    if any(u["id"] != c.uid and (u.get("brukernavn") or "").lower() == brukernavn.lower()
           for u in S["brukere"].values()):
        fail(409, "Brukernavnet er opptatt")
    c.me.update(brukernavn=brukernavn, navn=navn, ferdig=True)
    return meg_json(c.me)

def h_me_delete(c):
    uid = c.uid
    for cid in [ch["id"] for ch in S["utfordringer"].values() if ch["opprettet_av"] == uid]:
        delete_challenge_cascade(cid)
    for aid in [a["id"] for a in S["forsok"].values() if a["bruker"] == uid]:
        delete_attempt(aid)
    for ch in S["utfordringer"].values():
        ch["deltakere"].pop(uid, None)
        for d in ch["deltakere"].values():
            d["utfordret_av"] = [x for x in d["utfordret_av"] if x != uid]
        for a in attempts_of(ch["id"]):
            a["stemmer"].pop(uid, None)
    for g in list(S["grupper"].values()):
        leave_group(g, uid)
    S["venner"] = [p for p in S["venner"] if uid not in p]
    S["foresporsler"] = [r for r in S["foresporsler"] if uid not in (r["fra"], r["til"])]
    S["blokkert"] = [r for r in S["blokkert"] if uid not in (r["fra"], r["til"])]
    for coll, keys in (("innlegg", ("bruker",)), ("varsler", ("til", "fra")), ("invitasjoner", ("fra",)),
                       ("besok", ("bruker",)), ("notter", ("bruker",))):
        for k in [k for k, v in S[coll].items() if any(v.get(x) == uid for x in keys)]:
            S[coll].pop(k)
    S["tokens"] = {t: u for t, u in S["tokens"].items() if u != uid}
    S["brukere"].pop(uid, None)
    return OK

def h_kallenavn(c):
    b = c.json()
    kallenavn = body_str(b, "kallenavn").strip()
    nil = body_str(b, "navn_i_lister", required=False, default=c.me["navn_i_lister"])
    fail_if(len(kallenavn) > 30, 400, "Kallenavnet kan ha maks 30 tegn")
    fail_if(nil not in ("navn", "kallenavn"), 400, "navn_i_lister må være «navn» eller «kallenavn»")
    fail_if(nil == "kallenavn" and not kallenavn, 400, "Du må ha et kallenavn for å vise det i lister")
    c.me.update(kallenavn=kallenavn or None, navn_i_lister=nil)
    return meg_json(c.me)

def h_telefon(c):
    tlf = body_str(c.json(), "telefon").strip()
    if not tlf:
        c.me["telefon_hash"] = None
        return {}
    n = normalize_phone(tlf)
    fail_if(not n, 400, "Ugyldig mobilnummer")
    c.me["telefon_hash"] = sha256_hex(n)
    return {"telefon": "•" * (len(n) - 3) + n[-3:]}

def h_synlighet(c):
    syn = body_str(c.json(), "synlighet")
    fail_if(syn not in ("venner", "grupper", "offentlig"), 400, "Ugyldig synlighet")
    c.me["synlighet"] = syn
    return meg_json(c.me)

def h_vilkar(c):
    c.me["vilkar_godtatt"] = True
    return meg_json(c.me)

def h_finnbar(c):
    return {"telefon": c.me.get("telefon_hash") is not None, "epost": bool(c.me.get("email"))}

# --- categories ---

def h_kategorier(c):
    return [{"kode": k["kode"], "id": k["kode"], "navn": k["navn"], "under": k["under"],
             "egne": [e["navn"] for e in k["egne"] if e["bruker"] == c.uid]} for k in S["kategorier"]]

def h_underkategori(c, kode):
    k = next((k for k in S["kategorier"] if k["kode"] == kode), None)
    fail_if(not k, 404, "Fant ikke kategorien")
    navn = body_str(c.json(), "navn").strip()
    fail_if(not 1 <= len(navn) <= 40, 400, "Navnet må ha 1–40 tegn")
    existing = next((x for x in k["under"] + [e["navn"] for e in k["egne"] if e["bruker"] == c.uid]
                     if x.lower() == navn.lower()), None)
    if existing is None:
        k["egne"].append({"navn": navn, "bruker": c.uid})
        existing = navn
    return {"kategori": kode, "navn": existing, "id": existing}

# --- challenges ---

def h_utfordringer(c):
    utfordret, aktive = [], []
    chs = sorted(S["utfordringer"].values(), key=lambda ch: (ch["opprettet"], sortkey_id(ch["id"])), reverse=True)
    for ch in chs:
        st = min_status(ch, c.uid)
        if st == "utfordret":
            utfordret.append(utfordring_json(c.uid, ch))
        elif st in ("godtatt", "fullfort") or attempts_of(ch["id"], c.uid):
            aktive.append(utfordring_json(c.uid, ch))
    return {"utfordret": utfordret, "aktive": aktive}

def validate_challenge_body(c, b):
    out = {k: body_str(b, k).strip() if k == "tittel" else body_str(b, k)
           for k in ("tittel", "beskrivelse", "resultattype", "enhet", "synlighet", "kategori", "underkategori",
                     "bevistype")}
    fail_if(not 2 <= len(out["tittel"]) <= 80, 400, "Tittelen må ha 2–80 tegn")
    fail_if(not out["resultattype"] or not out["bevistype"], 400, "Resultattype og bevistype må fylles ut")
    fail_if(out["synlighet"] not in ("offentlig", "grupper", "venner", "personlig"), 400, "Ugyldig synlighet")
    fail_if(S["kategorier"] and out["kategori"] not in {k["kode"] for k in S["kategorier"]}, 400, "Ukjent kategori")
    for key in ("gruppe_ider", "utfordre"):
        if not isinstance(b.get(key), list) or not all(isinstance(x, str) for x in b[key]):
            fail(400, f"Feltet «{key}» må være en liste med id-er")
    ps, pe = b.get("periode_start"), b.get("periode_slutt")
    fail_if(bool(ps) != bool(pe), 400, "Perioden må ha både start og slutt")
    fail_if(ps and parse_date(pe, "slutt") < parse_date(ps, "start"), 400, "Perioden slutter før den starter")
    sted, las, rute = b.get("sted"), b.get("las"), b.get("rute")
    if sted is not None:
        sted = {"lat": body_num(sted, "lat"), "lon": body_num(sted, "lon"),
                "radius": body_num(sted, "radius", False, 150.0), "navn": sted.get("navn")}
    if las is not None:
        body_num(las, "lat"), body_num(las, "lon")
    if rute is not None:
        if not isinstance(rute, list) or any(not isinstance(p, list) or len(p) < 2 or not all(
                isinstance(x, (int, float)) and not isinstance(x, bool) for x in p) for p in rute):
            fail(400, "Ugyldig rute")
    fail_if(out["bevistype"] == "besok" and sted is None, 400, "En besøksutfordring trenger et sted")
    fail_if(out["bevistype"] in COUNT_TYPES and not ps, 400, "Denne typen utfordring trenger en periode")
    for gid in b["gruppe_ider"]:
        if group(gid)["medlemmer"].get(c.uid) not in ("admin", "skaper"):
            fail(403, "Du kan ikke dele utfordringer i denne gruppen")
    for uid in b["utfordre"]:
        user(uid)
        fail_if(not are_friends(c.uid, uid), 403, "Du kan bare utfordre venner")
    out.update(periode_start=ps, periode_slutt=pe, sted=sted, las=las, rute=rute,
               import_tillatt=b.get("import_tillatt", True), grupper=b["gruppe_ider"])
    return out

def challenge_friends(c, ch, uids):
    for uid in uids:
        if uid == c.uid:
            continue
        d = ch["deltakere"].get(uid)
        if d and d["status"] in ("godtatt", "fullfort"):
            continue
        set_status(ch, uid, "utfordret", by=c.uid)
        notify(uid, c.uid, "utfordring", f"{display_name(c.uid)} utfordret deg til «{ch['tittel']}»", ch=ch)

def h_utfordring_create(c):
    b = c.json()
    fields = validate_challenge_body(c, b)
    ch = record("utfordringer", id=new_id(), opprettet_av=c.uid, **fields)
    set_status(ch, c.uid, "godtatt")
    S["utfordringer"][ch["id"]] = ch
    challenge_friends(c, ch, b["utfordre"])
    return utfordring_json(c.uid, ch)

def h_utfordring_sok(c):
    q = (c.q.get("sok") or "").strip().lower()
    if len(q) < 2:
        return []
    hits = [ch for ch in S["utfordringer"].values() if can_see(c.uid, ch) and
            (q in ch["tittel"].lower() or q in ch["beskrivelse"].lower() or q in ch["underkategori"].lower())]
    hits.sort(key=lambda ch: (not ch["tittel"].lower().startswith(q), ch["tittel"].lower()))
    return [utfordring_json(c.uid, ch) for ch in hits[:50]]

def h_utfordring_get(c, cid):
    ch = visible_challenge(c.uid, cid)
    users = None
    if "gruppe" in c.q:
        users = set(group(c.q["gruppe"])["medlemmer"])
    elif c.q.get("omfang", "alle") == "venner":
        users = friends_of(c.uid) | {c.uid}
    elif c.q.get("omfang", "alle") != "alle":
        fail(400, "Ugyldig omfang")
    return utfordringsdetalj_json(c.uid, ch, users)

def h_utfordring_delete(c, cid):
    ch = challenge(cid)
    fail_if(ch["opprettet_av"] != c.uid and not is_mod(c.uid), 403, "Bare den som laget utfordringen kan slette den")
    delete_challenge_cascade(cid)
    return OK

def h_utfordring_venner(c, cid):
    ch = visible_challenge(c.uid, cid)
    out = []
    for uid in sorted(friends_of(c.uid), key=lambda u: display_name(u).lower()):
        st = min_status(ch, uid)
        b = bruker_json(c.uid, uid)
        out.append({"id": uid, "brukernavn": b.get("brukernavn"), "navn": b["navn"],
                    "status": "med" if attempts_of(cid, uid) or st in ("godtatt", "fullfort") else st})
    return out

def h_utfordre(c, cid):
    ch = visible_challenge(c.uid, cid)
    b = c.json()
    # UtfordreInn doesn't exist among the models; take its (only) list of user ids, whatever the key.
    ids = next((v for v in b.values() if isinstance(v, list)), None)
    fail_if(not isinstance(ids, list) or not ids, 400, "Velg minst én venn å utfordre")
    for uid in ids:
        user(str(uid))
        fail_if(not are_friends(c.uid, str(uid)), 403, "Du kan bare utfordre venner")
    challenge_friends(c, ch, [str(x) for x in ids])
    return {"ok": True, "antall": len(ids)}

def h_del_gruppe(c, cid):
    ch = visible_challenge(c.uid, cid)
    gid = body_str(c.json(), "gruppe_id")
    g = group(gid)
    if g["medlemmer"].get(c.uid) not in ("admin", "skaper"):
        fail(403, "Du kan ikke dele utfordringer i denne gruppen")
    fail_if(gid in ch["grupper"], 409, "Utfordringen er allerede delt i gruppen")
    ch["grupper"].append(gid)
    return {"id": g["id"], "navn": g["navn"]}

def h_svar(c, cid):
    ch = visible_challenge(c.uid, cid)
    godta = c.json().get("godta")
    fail_if(not isinstance(godta, bool), 400, "Feltet «godta» mangler")
    d = ch["deltakere"].get(c.uid)
    # A no from one who takes part (status fullfort) is leaving: in a count challenge the running
    # total goes too, so the user is out of its list.
    if not d or d["status"] not in ("utfordret", "avslatt", "godtatt") and (godta or d["status"] != "fullfort"):
        fail(409, "Du er ikke utfordret til denne utfordringen")
    if not godta and d["status"] == "fullfort" and ch["bevistype"] in COUNT_TYPES:
        for a in attempts_of(cid, c.uid):
            delete_attempt(a["id"])
    d["status"] = "godtatt" if godta else "avslatt"
    return {"min_status": d["status"]}

def h_forsok_bilde_post(c, cid):
    ch = visible_challenge(c.uid, cid)
    check_open(ch)
    fields, files = c.form()
    check_consent("true" if form_true(fields, "samtykke") else None)
    bilde = files.get("bilde")
    fail_if(not bilde or not bilde["data"], 400, "Bildet mangler")
    resultat = 1.0 if ch["resultattype"] == "gjennomfort" else form_float(fields, "resultat")
    lat, lon = form_float(fields, "lat", False), form_float(fields, "lon", False)
    check_location(ch, lat, lon, form_float(fields, "noyaktighet", False))
    svar = store_attempt(c.uid, ch, resultat, fields.get("kommentar", "").strip(), kilde="app", bevis="bilde",
                         har_bilde=True, posisjon={"lat": lat, "lon": lon} if lat is not None else None)
    BLOBS[f"forsok/{svar['forsok']['id']}"] = (bilde["data"], bilde["type"] or "image/jpeg")
    return svar

def h_hukommelse(c, cid):
    ch, b = game(c, cid, "hukommelse")
    lengde = body_num(b, "lengde", integer=True)
    fail_if(lengde < 0, 400, "Ugyldig lengde")
    return store_attempt(c.uid, ch, lengde, kilde="spill")

def _calc(a, op, b):
    return {"+": lambda: a + b, "-": lambda: a - b, "−": lambda: a - b, "*": lambda: a * b, "x": lambda: a * b,
            "×": lambda: a * b, "·": lambda: a * b, "/": lambda: a // b if b and a % b == 0 else None,
            ":": lambda: a // b if b and a % b == 0 else None,
            "÷": lambda: a // b if b and a % b == 0 else None}.get(op, lambda: None)()

def h_hoderegning(c, cid):
    ch, b = game(c, cid, "hoderegning")
    oppg = b.get("oppgaver", b.get("svar"))
    fail_if(not isinstance(oppg, list) or not oppg, 400, "Ingen oppgaver er besvart")
    if all(isinstance(o, dict) for o in oppg):
        for o in oppg:
            for k in ("a", "b", "svar", "ms"):
                body_num(o, k, integer=True)
            body_str(o, "op")
        riktige = sum(1 for o in oppg if _calc(o["a"], o["op"], o["b"]) == o["svar"])
        sekunder = sum(o["ms"] for o in oppg) / 1000.0
    else:   # MelnevanApi.submitCalculation passes bare answers (ArrayList<Int?>); they can't be checked
        riktige, sekunder = sum(1 for x in oppg if isinstance(x, int)), None
    if lower_better(ch) and sekunder is not None:
        resultat = round(sekunder + 5 * (len(oppg) - riktige), 2)
    else:
        resultat = riktige
    return store_attempt(c.uid, ch, resultat, kilde="spill")

def h_reaksjon(c, cid):
    ch, b = game(c, cid, "reaksjon")
    tider = b.get("tider")
    if not isinstance(tider, list) or not tider or not all(isinstance(t, (int, float)) and t > 0 for t in tider):
        fail(400, "Reaksjonstidene mangler eller er ugyldige")
    return store_attempt(c.uid, ch, round(sum(tider) / len(tider) / 1000.0, 3), kilde="spill")

def h_rop(c, cid):
    ch, b = game(c, cid, "rop")
    db = body_num(b, "db")
    fail_if(not 0 <= db <= 150, 400, "Ugyldig lydnivå")
    return store_attempt(c.uid, ch, round(db, 1), kilde="spill")

def h_skritt(c, cid):
    ch, b = game(c, cid, "skritt", consent=False)
    skritt = body_num(b, "skritt", integer=True)
    fail_if(skritt < 0, 400, "Ugyldig antall skritt")
    svar = progress_attempt(c.uid, ch, skritt, "helse")
    return {"skritt": skritt, "plass": svar["plass"], "antall_deltakere": svar["antall_deltakere"]}

def h_etasjer(c, cid):
    ch, b = game(c, cid, "etasjer", consent=False)
    etasjer = body_num(b, "etasjer" if "etasjer" in b else "antall", integer=True)
    fail_if(etasjer < 0, 400, "Ugyldig antall etasjer")
    svar = progress_attempt(c.uid, ch, etasjer, "helse")
    return {"etasjer": etasjer, "plass": svar["plass"], "antall_deltakere": svar["antall_deltakere"]}

def counted_visits(cid, uid):
    return [v for v in S["besok"].values() if v["utfordring"] == cid and v["bruker"] == uid and v["teller"]]

def h_besok(c, cid):
    ch, b = game(c, cid, "besok", consent=False)
    inn = body_str(b, "inn")
    try:
        inn_dt = datetime.datetime.fromisoformat(inn.replace("Z", "+00:00"))
    except ValueError:
        fail(400, "Ugyldig tidspunkt for besøket")
    lat, lon = body_num(b, "lat", False), body_num(b, "lon", False)
    old = next((v for v in S["besok"].values() if v["utfordring"] == cid and v["bruker"] == c.uid
                and v["inn"] == inn), None)
    teller = False
    if old:   # the same entry sent again (e.g. DWELL then EXIT): only the exit time is updated
        old["ut"] = b.get("ut") or old["ut"]
    else:
        sted = ch["sted"]
        on_site = lat is not None and lon is not None and haversine(lat, lon, sted["lat"], sted["lon"]) <= sted["radius"] + 50
        same_day = any(v["inn"][:10] == inn_dt.date().isoformat() for v in counted_visits(cid, c.uid))
        teller = on_site and not b.get("simulert", False) and not same_day
        vid = new_id()
        S["besok"][vid] = {"id": vid, "utfordring": cid, "bruker": c.uid, "inn": inn, "ut": b.get("ut"),
                           "lat": lat, "lon": lon, "simulert": bool(b.get("simulert", False)), "teller": teller}
    antall = len(counted_visits(cid, c.uid))
    if teller or not attempts_of(cid, c.uid):
        svar = progress_attempt(c.uid, ch, antall, "besok")
        plass, n = svar["plass"], svar["antall_deltakere"]
    else:
        plass, n = place_of(ch, c.uid)
    return {"antall": antall, "teller": teller, "plass": plass, "antall_deltakere": n}

def h_bli_med(c, cid):
    ch = visible_challenge(c.uid, cid)
    check_open(ch)
    check_consent(c.json().get("samtykke"))
    if ch["bevistype"] in COUNT_TYPES and not attempts_of(cid, c.uid):
        progress_attempt(c.uid, ch, len(counted_visits(cid, c.uid)), "bli-med")
    set_status(ch, c.uid, "fullfort")
    plass, n = place_of(ch, c.uid)
    return {"antall": len(counted_visits(cid, c.uid)), "teller": False, "plass": plass, "antall_deltakere": n}

def h_gps(c, cid):
    ch = visible_challenge(c.uid, cid)
    b = c.json()
    check_consent(b.get("samtykke", False))
    return gps_attempt(c.uid, ch, clean_points(b.get("punkter")), body_num(b, "resultat", False, 1.0),
                       b.get("kommentar", ""), "app", bool(b.get("fiktiv", False)))

def h_gps_vurder(c, cid):
    ch = visible_challenge(c.uid, cid)
    check_kind(ch, "gps")
    return vurder_spor(ch, clean_points(c.json().get("punkter")), "app")

def h_gps_fil(c, cid):
    ch = visible_challenge(c.uid, cid)
    check_kind(ch, "gps")
    fail_if(not ch["import_tillatt"], 403, "Denne utfordringen tillater ikke import av spor")
    fields, files = c.form()
    fil = files.get("fil")
    fail_if(not fil or not fil["data"], 400, "Sporfilen mangler")
    pts = parse_track_file(fil["data"])
    if form_true(fields, "bare_vurder"):
        return vurder_spor(ch, pts, "fil")
    check_consent("true" if form_true(fields, "samtykke") else None)
    return gps_attempt(c.uid, ch, pts, form_float(fields, "resultat", False) or 1.0,
                       fields.get("kommentar", ""), "fil")

def base_url(c):
    return "http://" + (c.headers.get("Host") or f"127.0.0.1:{c.server.server_port}")

def h_video_start(c, cid):
    ch, b = game(c, cid, "video", consent=False)
    varighet = body_num(b, "varighet")
    fail_if(not 0 < varighet <= 600, 400, "Videoen må være mellom 0 og 10 minutter")
    pos = b.get("posisjon")
    if ch.get("las"):
        check_location(ch, (pos or {}).get("lat"), (pos or {}).get("lon"), (pos or {}).get("noyaktighet"))
    oid, kv = new_id(), secrets.token_urlsafe(16)
    utlop = int(datetime.datetime.now().timestamp()) + 3600
    S["opplastinger"][oid] = {"id": oid, "utfordring": cid, "bruker": c.uid, "kvittering": kv, "utlop": utlop,
                              "varighet": varighet, "posisjon": pos, "har_video": False, "har_miniatyr": False,
                              "forsok": None}
    base = base_url(c)
    return {"opplasting_id": oid, "video_url": f"{base}/opplastinger/{oid}/video?kvittering={kv}",
            "miniatyr_url": f"{base}/opplastinger/{oid}/miniatyr?kvittering={kv}", "kvittering": kv, "utlop": utlop}

def h_upload_put(c, oid, kind):
    up = S["opplastinger"].get(oid)
    if not up or not hmac.compare_digest(c.q.get("kvittering", ""), up["kvittering"]):
        fail(403, "Ugyldig opplastingsadresse")
    if up["forsok"] is not None or datetime.datetime.now().timestamp() > up["utlop"]:
        fail(403, "Opplastingsadressen er utløpt")
    fail_if(not c.body, 400, "Filen er tom")
    BLOBS[f"{kind}/{oid}"] = (c.body, c.headers.get("Content-Type") or
                              ("video/mp4" if kind == "video" else "image/jpeg"))
    up["har_" + kind] = True
    return OK

def h_upload_get(c, oid, kind):
    blob = BLOBS.get(f"{kind}/{oid}")
    fail_if(not blob, 404, "Fant ikke filen")
    return Raw(blob[0], blob[1])

def h_video_complete(c, cid, oid):
    ch = visible_challenge(c.uid, cid)
    up = S["opplastinger"].get(oid)
    fail_if(not up or up["utfordring"] != cid or up["bruker"] != c.uid, 404, "Fant ikke opplastingen")
    b = c.json()
    if body_str(b, "kvittering") != up["kvittering"] or body_num(b, "utlop", integer=True) != up["utlop"]:
        fail(403, "Kvitteringen stemmer ikke")
    fail_if(datetime.datetime.now().timestamp() > up["utlop"], 403, "Opplastingen er utløpt")
    fail_if(up["forsok"] is not None, 409, "Forsøket er allerede registrert")
    fail_if(not up["har_video"], 400, "Videoen er ikke lastet opp")
    check_open(ch)
    check_consent(b.get("samtykke"))
    pos = b.get("posisjon") or up["posisjon"]
    if ch.get("las"):
        check_location(ch, (pos or {}).get("lat"), (pos or {}).get("lon"), (pos or {}).get("noyaktighet"))
    resultat = 1.0 if ch["resultattype"] == "gjennomfort" else body_num(b, "resultat")
    svar = store_attempt(c.uid, ch, resultat, b.get("kommentar", ""), kilde="app", bevis="video", har_video=True,
                         opplasting=oid, start_ms=b.get("start_ms"), slutt_ms=b.get("slutt_ms"), posisjon=pos)
    up["forsok"] = svar["forsok"]["id"]
    return svar

def h_video_adresse(c, aid):
    a = attempt(aid)
    visible_challenge(c.uid, a["utfordring"])
    up = S["opplastinger"].get(a.get("opplasting") or "")
    fail_if(not up or not up["har_video"], 404, "Forsøket har ikke video")
    base = base_url(c)
    return {"url": f"{base}/opplastinger/{up['id']}/video",
            "miniatyr_url": f"{base}/opplastinger/{up['id']}/miniatyr" if up["har_miniatyr"] else None,
            "start_ms": a.get("start_ms"), "slutt_ms": a.get("slutt_ms")}

def h_forsok_bilde_get(c, aid):
    a = attempt(aid)
    visible_challenge(c.uid, a["utfordring"])
    blob = BLOBS.get(f"forsok/{aid}")
    fail_if(not blob, 404, "Forsøket har ikke bilde")
    return Raw(blob[0], blob[1])

def h_spor(c, aid):
    a = attempt(aid)
    visible_challenge(c.uid, a["utfordring"])
    fail_if(a["spor"] is None, 404, "Forsøket har ikke spor")
    return {"spor": a["spor"], "samsvar": a["samsvar"], "dekning": a["dekning"]}

def h_forsok_delete(c, aid):
    a = attempt(aid)
    fail_if(a["bruker"] != c.uid and not is_mod(c.uid), 403, "Du kan bare slette dine egne forsøk")
    delete_attempt(aid)
    ch = S["utfordringer"].get(a["utfordring"])
    if ch and not attempts_of(ch["id"], a["bruker"]) and min_status(ch, a["bruker"]) == "fullfort":
        ch["deltakere"][a["bruker"]]["status"] = "godtatt"
    return OK

def h_stemme(c, aid):
    a = attempt(aid)
    ch = visible_challenge(c.uid, a["utfordring"])
    fail_if(a["bruker"] == c.uid, 403, "Du kan ikke stemme på ditt eget forsøk")
    verdi = body_num(c.json(), "verdi", integer=True)
    if verdi == 0:
        a["stemmer"].pop(c.uid, None)
    elif 1 <= verdi <= 6:
        a["stemmer"][c.uid] = verdi
    else:
        fail(400, "Stemmen må være mellom 1 og 6")
    return {"min_stemme": a["stemmer"].get(c.uid, 0), "resultat": score(ch, a), "stemmer": len(a["stemmer"])}

# --- prizes ---

def prize_owner(c, ch):
    if ch["opprettet_av"] != c.uid and not is_mod(c.uid):
        fail(403, "Bare den som laget utfordringen kan endre premier")

def apply_prize_form(c, p, ch):
    fields, files = c.form()
    try:
        plass = int(fields.get("plass", ""))
    except ValueError:
        fail(400, "Ugyldig plass")
    tittel = fields.get("tittel", "").strip()
    fail_if(plass < 1, 400, "Plassen må være 1 eller høyere")
    fail_if(not tittel, 400, "Premien må ha en tittel")
    if any(x["utfordring"] == ch["id"] and x["plass"] == plass and x["id"] != p["id"] for x in S["premier"].values()):
        fail(409, f"Det finnes allerede en premie for plass {plass}")
    p.update(plass=plass, tittel=tittel, beskrivelse=fields.get("beskrivelse", "").strip(),
             sponset_av=fields.get("sponset_av", "").strip())
    if form_true(fields, "fjern_bilde"):
        BLOBS.pop(f"premie/{p['id']}", None)
        p["har_bilde"] = False
    bilde = files.get("bilde")
    if bilde and bilde["data"]:
        BLOBS[f"premie/{p['id']}"] = (bilde["data"], bilde["type"] or "image/jpeg")
        p["har_bilde"] = True
    S["premier"][p["id"]] = p
    return premie_json(p)

def h_premie_create(c, cid):
    ch = challenge(cid)
    prize_owner(c, ch)
    return apply_prize_form(c, {"id": new_id(), "utfordring": cid, "har_bilde": False}, ch)

def h_premie_put(c, pid):
    p = S["premier"].get(pid) or fail(404, "Fant ikke premien")
    ch = challenge(p["utfordring"])
    prize_owner(c, ch)
    return apply_prize_form(c, dict(p), ch)

def h_premie_delete(c, pid):
    p = S["premier"].get(pid) or fail(404, "Fant ikke premien")
    prize_owner(c, challenge(p["utfordring"]))
    S["premier"].pop(pid)
    BLOBS.pop(f"premie/{pid}", None)
    return OK

def h_premie_bilde(c, pid):
    blob = BLOBS.get(f"premie/{pid}")
    fail_if(pid not in S["premier"] or not blob, 404, "Premien har ikke bilde")
    return Raw(blob[0], blob[1])

# --- walls ---

def wall_owner(c, kind, oid, write):
    if kind == "utfordringer":
        ch = visible_challenge(c.uid, oid)
        return ch, None
    g = readable_group(c.uid, oid)
    fail_if(write and c.uid not in g["medlemmer"], 403, "Bare medlemmer kan skrive på gruppens vegg")
    return None, g

def can_delete_post(uid, p):
    if p["bruker"] == uid or is_mod(uid):
        return True
    m = re.match(r"/(utfordringer|grupper)/([^/]+)/vegg", p["vegg"])
    if m and m.group(1) == "utfordringer":
        return S["utfordringer"].get(m.group(2), {}).get("opprettet_av") == uid
    return bool(m) and S["grupper"].get(m.group(2), {"medlemmer": {}})["medlemmer"].get(uid) == "admin"

def innlegg_json(viewer, p):
    return {"id": p["id"], "bruker": bruker_json(viewer, p["bruker"]), "tekst": p["tekst"],
            "opprettet": p["opprettet"], "kan_slette": can_delete_post(viewer, p),
            "skjult": p["skjult"] or has_blocked(viewer, p["bruker"])}

def h_wall_get(c, kind, oid):
    wall_owner(c, kind, oid, False)
    sti = f"/{kind}/{oid}/vegg"
    posts = sorted((p for p in S["innlegg"].values() if p["vegg"] == sti),
                   key=lambda p: (p["opprettet"], sortkey_id(p["id"])), reverse=True)
    if c.q.get("for"):
        idx = next((i for i, p in enumerate(posts) if p["id"] == c.q["for"]), None)
        fail_if(idx is None, 400, "Ukjent innlegg i «for»")
        posts = posts[idx + 1:]
    return {"innlegg": [innlegg_json(c.uid, p) for p in posts[:PAGE]], "mer": len(posts) > PAGE}

def h_wall_post(c, kind, oid):
    ch, g = wall_owner(c, kind, oid, True)
    tekst = body_str(c.json(), "tekst").strip()
    fail_if(not tekst, 400, "Innlegget er tomt")
    fail_if(len(tekst) > 2000, 400, "Innlegget er for langt (maks 2000 tegn)")
    pid = new_id()
    p = {"id": pid, "vegg": f"/{kind}/{oid}/vegg", "bruker": c.uid, "tekst": tekst, "opprettet": now_iso(),
         "skjult": False}
    S["innlegg"][pid] = p
    for name in {m.lower() for m in MENTION.findall(tekst)}:
        target = next((u for u in S["brukere"].values() if (u.get("brukernavn") or "").lower() == name), None)
        if target:
            notify(target["id"], c.uid, "omtale", f"{display_name(c.uid)} nevnte deg: {tekst[:80]}", ch=ch, g=g)
    return innlegg_json(c.uid, p)

def h_wall_people(c, kind, oid):
    ch, g = wall_owner(c, kind, oid, False)
    if ch:
        ids = {ch["opprettet_av"]} | {u for u, d in ch["deltakere"].items() if d["status"] != "avslatt"} | \
              {a["bruker"] for a in attempts_of(ch["id"])}
    else:
        ids = set(g["medlemmer"])
    ids |= {p["bruker"] for p in S["innlegg"].values() if p["vegg"] == f"/{kind}/{oid}/vegg"}
    ids = [u for u in ids if u in S["brukere"] and u != c.uid and not blocked_either(c.uid, u)]
    return [bruker_json(c.uid, u) for u in sorted(ids, key=lambda u: display_name(u).lower())]

def h_innlegg_delete(c, pid):
    p = S["innlegg"].get(pid) or fail(404, "Fant ikke innlegget")
    fail_if(not can_delete_post(c.uid, p), 403, "Du kan ikke slette dette innlegget")
    S["innlegg"].pop(pid)
    return OK

# --- groups ---

def h_grupper(c):
    gs = sorted((g for g in S["grupper"].values() if c.uid in g["medlemmer"]), key=lambda g: g["navn"].lower())
    return [gruppe_json(c.uid, g) for g in gs]

def validate_group_body(b):
    navn, beskrivelse = body_str(b, "navn").strip(), body_str(b, "beskrivelse").strip()
    apen = b.get("apen")
    fail_if(not 2 <= len(navn) <= 60, 400, "Gruppenavnet må ha 2–60 tegn")
    fail_if(not isinstance(apen, bool), 400, "Feltet «apen» mangler")
    rolle = b.get("standardrolle") or "skaper"
    fail_if(rolle not in ROLES, 400, "Ugyldig standardrolle")
    return {"navn": navn, "beskrivelse": beskrivelse, "apen": apen, "standardrolle": rolle}

def h_gruppe_create(c):
    d = validate_group_body(c.json())
    if any(g["navn"].lower() == d["navn"].lower() for g in S["grupper"].values()):
        fail(409, "Det finnes allerede en gruppe med dette navnet")
    gid = new_id()
    S["grupper"][gid] = dict(d, id=gid, opprettet=now_iso(), medlemmer={c.uid: "admin"})
    return gruppe_json(c.uid, S["grupper"][gid])

def h_gruppe_sok(c):
    q = (c.q.get("sok") or "").strip().lower()
    if len(q) < 2:
        return []
    hits = [g for g in S["grupper"].values() if q in g["navn"].lower() or q in g["beskrivelse"].lower()]
    return [gruppe_json(c.uid, g) for g in sorted(hits, key=lambda g: g["navn"].lower())[:50]]

def h_gruppe_get(c, gid):
    return gruppedetalj_json(c.uid, readable_group(c.uid, gid))

def h_gruppe_put(c, gid):
    g = admin_group(c.uid, gid)
    d = validate_group_body(c.json())
    if any(x["id"] != gid and x["navn"].lower() == d["navn"].lower() for x in S["grupper"].values()):
        fail(409, "Det finnes allerede en gruppe med dette navnet")
    g.update(d)
    return gruppedetalj_json(c.uid, g)

def h_gruppe_bli_med(c, gid):
    g = group(gid)
    if c.uid in g["medlemmer"]:
        return gruppedetalj_json(c.uid, g)
    fail_if(not g["apen"], 403, "Gruppen er lukket. Be en administrator om å legge deg til.")
    g["medlemmer"][c.uid] = g["standardrolle"]
    for uid, rolle in g["medlemmer"].items():
        if rolle == "admin":
            notify(uid, c.uid, "gruppe", f"{display_name(c.uid)} ble med i «{g['navn']}»", g=g)
    return gruppedetalj_json(c.uid, g)

def leave_group(g, uid):
    if uid not in g["medlemmer"]:
        return
    g["medlemmer"].pop(uid)
    if not g["medlemmer"]:
        S["grupper"].pop(g["id"], None)
        for ch in S["utfordringer"].values():
            ch["grupper"] = [x for x in ch["grupper"] if x != g["id"]]
    elif "admin" not in g["medlemmer"].values():   # keep an admin: promote the next member
        g["medlemmer"][next(iter(g["medlemmer"]))] = "admin"

def h_gruppe_utfordringer(c, gid):
    readable_group(c.uid, gid)
    chs = sorted((ch for ch in S["utfordringer"].values() if gid in ch["grupper"]),
                 key=lambda ch: (ch["opprettet"], sortkey_id(ch["id"])), reverse=True)
    return [utfordring_json(c.uid, ch) for ch in chs]

def h_gruppe_poeng(c, gid):
    g = readable_group(c.uid, gid)
    cids = [ch["id"] for ch in S["utfordringer"].values() if gid in ch["grupper"]]
    ks = sorted((k for k in S["kampanjer"].values() if k["gruppe"] == gid), key=lambda k: k["start"], reverse=True)
    return {"tabell": points_table(c.uid, set(g["medlemmer"]), cids), "kampanjer": [kampanje_json(c.uid, k) for k in ks]}

def h_kampanje(c, gid, kid):
    readable_group(c.uid, gid)
    k = S["kampanjer"].get(kid)
    fail_if(not k or k["gruppe"] != gid, 404, "Fant ikke kampanjen")
    return kampanje_json(c.uid, k)

def h_medlem_add(c, gid):
    g = admin_group(c.uid, gid)
    uid = body_str(c.json(), "bruker_id")
    user(uid)
    fail_if(not are_friends(c.uid, uid), 403, "Du kan bare legge til venner")
    fail_if(uid in g["medlemmer"], 409, "Brukeren er allerede medlem")
    g["medlemmer"][uid] = g["standardrolle"]
    notify(uid, c.uid, "gruppe", f"{display_name(c.uid)} la deg til i «{g['navn']}»", g=g)
    return gruppedetalj_json(c.uid, g)

def h_medlem_put(c, gid, uid):
    g = admin_group(c.uid, gid)
    fail_if(uid not in g["medlemmer"], 404, "Brukeren er ikke medlem av gruppen")
    rolle = body_str(c.json(), "rolle")
    fail_if(rolle not in ROLES, 400, "Ugyldig rolle")
    if g["medlemmer"][uid] == "admin" and rolle != "admin" and list(g["medlemmer"].values()).count("admin") == 1:
        fail(409, "Gruppen må ha minst én administrator")
    g["medlemmer"][uid] = rolle
    return {"id": uid, "brukernavn": S["brukere"][uid].get("brukernavn"), "navn": bruker_json(c.uid, uid)["navn"],
            "rolle": rolle}

def h_medlem_delete(c, gid, uid):
    g = group(gid)
    if uid != c.uid:
        admin_group(c.uid, gid)
    fail_if(uid not in g["medlemmer"], 404, "Brukeren er ikke medlem av gruppen")
    leave_group(g, uid)
    return OK

# --- friends, users, blocking ---

def h_venner(c):
    def lst(ids):
        return [bruker_json(c.uid, u) for u in sorted(ids, key=lambda u: display_name(u).lower()) if u in S["brukere"]]
    return {"venner": lst(friends_of(c.uid)),
            "mottatt": lst([r["fra"] for r in S["foresporsler"] if r["til"] == c.uid]),
            "sendt": lst([r["til"] for r in S["foresporsler"] if r["fra"] == c.uid])}

def make_friends(a, b):
    S["foresporsler"] = [r for r in S["foresporsler"] if {r["fra"], r["til"]} != {a, b}]
    if not are_friends(a, b):
        S["venner"].append(sorted([a, b]))

def h_venn_add(c, uid):
    user(uid)
    fail_if(uid == c.uid, 400, "Du kan ikke legge til deg selv")
    fail_if(blocked_either(c.uid, uid), 403, "Du kan ikke sende venneforespørsel til denne brukeren")
    if are_friends(c.uid, uid):
        return {"vennestatus": "venner"}
    if request_between(uid, c.uid):
        make_friends(c.uid, uid)
        notify(uid, c.uid, "venn", f"{display_name(c.uid)} godtok venneforespørselen din")
        return {"vennestatus": "venner"}
    if not request_between(c.uid, uid):
        S["foresporsler"].append({"fra": c.uid, "til": uid, "tid": now_iso()})
        notify(uid, c.uid, "venneforesporsel", f"{display_name(c.uid)} vil bli venn med deg")
    return {"vennestatus": "sendt"}

def h_venn_godta(c, uid):
    user(uid)
    if are_friends(c.uid, uid):
        return {"vennestatus": "venner"}
    fail_if(not request_between(uid, c.uid), 404, "Fant ingen venneforespørsel fra denne brukeren")
    make_friends(c.uid, uid)
    notify(uid, c.uid, "venn", f"{display_name(c.uid)} godtok venneforespørselen din")
    return {"vennestatus": "venner"}

def h_venn_delete(c, uid):
    user(uid)
    pair = sorted([c.uid, uid])
    had = pair in S["venner"] or request_between(c.uid, uid) or request_between(uid, c.uid)
    fail_if(not had, 404, "Dere er ikke venner")
    S["venner"] = [p for p in S["venner"] if p != pair]
    S["foresporsler"] = [r for r in S["foresporsler"] if {r["fra"], r["til"]} != {c.uid, uid}]
    return OK

def sokentreff(viewer, u, hasher=None):
    b = bruker_json(viewer, u["id"])
    return {"id": u["id"], "brukernavn": b.get("brukernavn"), "navn": b["navn"],
            "vennestatus": vennestatus(viewer, u["id"]) or "ingen", "hasher": hasher or []}

def h_venner_finn(c):
    hasher = c.json().get("hasher")
    fail_if(not isinstance(hasher, list), 400, "Feltet «hasher» mangler")
    wanted = {h.lower() for h in hasher if isinstance(h, str)}
    out = []
    for u in S["brukere"].values():
        if u["id"] == c.uid or blocked_either(c.uid, u["id"]):
            continue
        mine = [h for h in (u.get("telefon_hash"), sha256_hex(u["email"].strip().lower()) if u.get("email") else None)
                if h and h in wanted]
        if mine:
            out.append(sokentreff(c.uid, u, mine))
    return out

def h_brukere(c):
    q = (c.q.get("sok") or "").strip().lower().lstrip("@")
    if len(q) < 2:
        return []
    hits = []
    for u in S["brukere"].values():
        if u["id"] == c.uid or blocked_either(c.uid, u["id"]):
            continue
        by_name = name_visible(c.uid, u) and q in u["navn"].lower()
        by_nick = q in (u.get("brukernavn") or "").lower() or q in (u.get("kallenavn") or "").lower()
        if by_name or by_nick:
            hits.append(u)
    hits.sort(key=lambda u: display_name(u["id"]).lower())
    return [sokentreff(c.uid, u) for u in hits[:50]]

def h_blokkert(c):
    return [bruker_json(c.uid, r["til"]) for r in S["blokkert"] if r["fra"] == c.uid and r["til"] in S["brukere"]]

def h_blokker(c, uid):
    user(uid)
    fail_if(uid == c.uid, 400, "Du kan ikke blokkere deg selv")
    if not has_blocked(c.uid, uid):
        S["blokkert"].append({"fra": c.uid, "til": uid})
    S["venner"] = [p for p in S["venner"] if p != sorted([c.uid, uid])]
    S["foresporsler"] = [r for r in S["foresporsler"] if {r["fra"], r["til"]} != {c.uid, uid}]
    return OK

def h_avblokker(c, uid):
    fail_if(not has_blocked(c.uid, uid), 404, "Brukeren er ikke blokkert")
    S["blokkert"] = [r for r in S["blokkert"] if not (r["fra"] == c.uid and r["til"] == uid)]
    return OK

# --- notifications, invitations, reports, nott ---

def h_varsler(c):
    vs = sorted((v for v in S["varsler"].values() if v["til"] == c.uid),
                key=lambda v: (v["opprettet"], sortkey_id(v["id"])), reverse=True)
    return {"ulest": sum(1 for v in vs if not v["lest"]),
            "varsler": [{"id": v["id"], "type": v["type"], "opprettet": v["opprettet"], "lest": v["lest"],
                         "fra": bruker_json(c.uid, v["fra"]), "tekst": v["tekst"], "utfordring": v.get("utfordring"),
                         "gruppe": v.get("gruppe")} for v in vs[:100]]}

def h_varsler_antall(c):
    return {"ulest": sum(1 for v in S["varsler"].values() if v["til"] == c.uid and not v["lest"])}

def h_varsler_lest(c):
    n = 0
    for v in S["varsler"].values():
        if v["til"] == c.uid and not v["lest"]:
            v["lest"], n = True, n + 1
    return {"ok": True, "merket": n}

def invitasjon_json(inv):
    url = f"https://invite.example/i/{inv['kode']}"
    ch = S["utfordringer"].get(inv.get("utfordring") or "")
    navn = display_name(inv["fra"])
    tekst = (f"{navn} utfordrer deg til «{ch['tittel']}» på Melnevan! Bli med her: {url}" if ch
             else f"{navn} vil bli venn med deg på Melnevan. Bli med her: {url}")
    return {"kode": inv["kode"], "url": url, "tekst": tekst}

def h_invitasjon_create(c):
    cid = c.json().get("utfordring_id")
    if cid is not None:
        visible_challenge(c.uid, str(cid))
    kode = secrets.token_urlsafe(6)
    S["invitasjoner"][kode] = {"kode": kode, "fra": c.uid, "utfordring": str(cid) if cid else None,
                               "opprettet": now_iso(), "brukt_av": []}
    return invitasjon_json(S["invitasjoner"][kode])

def h_invitasjon_get(c, kode):
    inv = S["invitasjoner"].get(kode) or fail(404, "Fant ikke invitasjonen")
    return invitasjon_json(inv)

def h_invitasjon_godta(c, kode):
    inv = S["invitasjoner"].get(kode)
    fail_if(not inv or inv["fra"] not in S["brukere"], 404, "Fant ikke invitasjonen. Den kan være slettet.")
    fra = inv["fra"]
    fail_if(fra == c.uid, 400, "Du kan ikke godta din egen invitasjon")
    fail_if(blocked_either(c.uid, fra), 403, "Du kan ikke godta denne invitasjonen")
    if not are_friends(c.uid, fra):
        make_friends(c.uid, fra)
        notify(fra, c.uid, "venn", f"{display_name(c.uid)} godtok invitasjonen din. Dere er nå venner.")
    ch = S["utfordringer"].get(inv.get("utfordring") or "")
    if ch:
        d = ch["deltakere"].get(c.uid)
        if not d or d["status"] in ("avslatt", "utfordret"):
            set_status(ch, c.uid, "utfordret", by=fra)
    if c.uid not in inv["brukt_av"]:
        inv["brukt_av"].append(c.uid)
    return {"fra": bruker_json(c.uid, fra)["navn"], "utfordring_id": ch["id"] if ch else None}

def h_rapport(c):
    b = c.json()
    typ, oid, grunn = body_str(b, "type"), body_str(b, "id"), body_str(b, "grunn")
    kommentar = body_str(b, "kommentar", required=False, default="")
    coll = {"innlegg": "innlegg", "forsok": "forsok", "bruker": "brukere", "utfordring": "utfordringer",
            "gruppe": "grupper"}.get(typ)
    fail_if(coll and oid not in S[coll], 404, "Fant ikke det du rapporterer")
    fail_if(not grunn, 400, "Velg en grunn")
    rid = new_id()
    S["rapporter"].append({"id": rid, "fra": c.uid, "type": typ, "mal": oid, "grunn": grunn,
                           "kommentar": kommentar, "tid": now_iso()})
    return {"ok": True, "id": rid}

def h_nott_billett(c, cid):
    ch = visible_challenge(c.uid, cid)
    check_kind(ch, "nott")
    check_open(ch)
    n = next((n for n in S["notter"].values() if n["utfordring"] == cid and n["bruker"] == c.uid), None)
    if not n:
        bid = secrets.token_urlsafe(12)
        n = S["notter"][bid] = {"billett": bid, "utfordring": cid, "bruker": c.uid, "levert": False,
                                "opprettet": now_iso()}
    return {"sti": f"/nott/{n['billett']}"}

def h_nott_page(c, bid):
    n = S["notter"].get(bid) or fail(404, "Ukjent billett")
    ch = S["utfordringer"].get(n["utfordring"]) or fail(404, "Fant ikke utfordringen")
    status = "Levert ✔" if n["levert"] else f'<form method="post" action="/nott/{bid}"><button>Lever</button></form>'
    html = f"<!doctype html><meta charset=utf-8><title>Nøtt</title><h1>{ch['tittel']}</h1><p>{status}</p>"
    return Raw(html.encode("utf-8"), "text/html; charset=utf-8")

def h_nott_lever(c, bid):
    n = S["notter"].get(bid) or fail(404, "Ukjent billett")
    ch = challenge(n["utfordring"])
    if not n["levert"]:
        n["levert"] = True
        store_attempt(n["bruker"], ch, 1.0, kilde="nott", bevis="nott")
    return h_nott_page(c, bid)

# --- feed ---

def h_feed(c):
    omfang, kategori = c.q.get("omfang", "alle"), c.q.get("kategori")
    if omfang == "alle":
        actors = None
    elif omfang == "venner":
        actors = friends_of(c.uid) | {c.uid}
    elif omfang in S["grupper"]:
        actors = set(readable_group(c.uid, omfang)["medlemmer"])
    else:
        fail(400, "Ugyldig omfang")
    cards = []
    for ch in S["utfordringer"].values():
        if not can_see(c.uid, ch) or (kategori and ch["kategori"] != kategori):
            continue
        if omfang in S["grupper"] and omfang not in ch["grupper"]:
            continue
        if actors is None or ch["opprettet_av"] in actors:
            cards.append(("utfordring", ch["opprettet"], ch["id"], ch["opprettet_av"], ch, None))
        for a in attempts_of(ch["id"]):
            if (actors is None or a["bruker"] in actors) and not has_blocked(c.uid, a["bruker"]):
                cards.append(("forsok", a["opprettet"], a["id"], a["bruker"], ch, a))
    cards.sort(key=lambda k: (k[1], sortkey_id(k[2])), reverse=True)
    if c.q.get("fra"):
        idx = next((i for i, k in enumerate(cards) if f"{k[0]}-{k[2]}" == c.q["fra"]), None)
        fail_if(idx is None, 400, "Ukjent posisjon i feeden")
        cards = cards[idx + 1:]
    page, out = cards[:PAGE], []
    for typ, tid, oid, uid, ch, a in page:
        card = {"type": typ, "id": f"{typ}-{oid}", "tidspunkt": tid, "bruker": bruker_json(c.uid, uid),
                "utfordring": utfordring_json(c.uid, ch)}
        if a:
            rows = ranking(ch)
            theirs = next(r for r in rows if r["bruker"] == uid)
            mine = next((r for r in rows if r["bruker"] == c.uid), None)
            up = S["opplastinger"].get(a.get("opplasting") or "")
            card["forsok"] = {
                "id": a["id"], "resultat": float(sum(1 for x in attempts_of(ch["id"], uid) if
                                                rank_time(x) <= rank_time(a)))
                if ch["resultattype"] == "flest_ganger" else score(ch, a),
                "kommentar": a["kommentar"], "har_bilde": a["har_bilde"],
                "har_video": a["har_video"], "har_spor": a["spor"] is not None,
                "miniatyr_url": f"{base_url(c)}/opplastinger/{up['id']}/miniatyr" if up and up["har_miniatyr"] else None,
                "teller": theirs["forsok"]["id"] == a["id"], "plass": theirs["plass"], "leder": theirs["plass"] == 1,
                "rekord": bool(a.get("rekord")),
                "forbi_deg": bool(mine and uid != c.uid and theirs["forsok"]["id"] == a["id"]
                                  and theirs["plass"] < mine["plass"] and a["opprettet"] >= mine["forsok"]["opprettet"])}
        out.append(card)
    return {"kort": out, "neste": f"{page[-1][0]}-{page[-1][2]}" if len(cards) > PAGE else None}

# ---------------------------------------------------------------------------------------------
# Routing
# ---------------------------------------------------------------------------------------------

ID = r"([^/]+)"
WALL = r"/(utfordringer|grupper)/([^/]+)"
ROUTES = [  # (method, regex, handler, needs token)
    ("GET", r"/status", h_status, False),
    ("POST", r"/auth/google", h_login, False),
    ("POST", r"/krasj", h_krasj, False),
    ("POST", r"/__reset", h_reset, False),
    ("GET", r"/__state", h_state, False),
    ("POST", r"/__status", h_set_status, False),
    ("PUT", rf"/opplastinger/{ID}/(video|miniatyr)", h_upload_put, False),
    ("GET", rf"/opplastinger/{ID}/(video|miniatyr)", h_upload_get, False),
    ("GET", rf"/nott/{ID}", h_nott_page, False),
    ("POST", rf"/nott/{ID}", h_nott_lever, False),
    ("GET", r"/meg", h_me, True),
    ("PUT", r"/meg", h_me_put, True),
    ("DELETE", r"/meg", h_me_delete, True),
    ("PUT", r"/meg/kallenavn", h_kallenavn, True),
    ("PUT", r"/meg/telefon", h_telefon, True),
    ("PUT", r"/meg/synlighet", h_synlighet, True),
    ("PUT", r"/meg/vilkar", h_vilkar, True),
    ("GET", r"/meg/finnbar", h_finnbar, True),
    ("GET", r"/kategorier", h_kategorier, True),
    ("POST", rf"/kategorier/{ID}/under", h_underkategori, True),
    ("GET", r"/utfordringer", h_utfordringer, True),
    ("POST", r"/utfordringer", h_utfordring_create, True),
    ("GET", r"/utfordringer/sok", h_utfordring_sok, True),
    ("GET", rf"/utfordringer/{ID}", h_utfordring_get, True),
    ("DELETE", rf"/utfordringer/{ID}", h_utfordring_delete, True),
    ("GET", rf"/utfordringer/{ID}/venner", h_utfordring_venner, True),
    ("POST", rf"/utfordringer/{ID}/utfordre", h_utfordre, True),
    ("POST", rf"/utfordringer/{ID}/grupper", h_del_gruppe, True),
    ("POST", rf"/utfordringer/{ID}/svar", h_svar, True),
    ("POST", rf"/utfordringer/{ID}/forsok", h_forsok_bilde_post, True),
    ("POST", rf"/utfordringer/{ID}/forsok/gps", h_gps, True),
    ("POST", rf"/utfordringer/{ID}/forsok/gps/vurder", h_gps_vurder, True),
    ("POST", rf"/utfordringer/{ID}/forsok/gps/fil", h_gps_fil, True),
    ("POST", rf"/utfordringer/{ID}/forsok/video", h_video_start, True),
    ("POST", rf"/utfordringer/{ID}/forsok/video/{ID}", h_video_complete, True),
    ("POST", rf"/utfordringer/{ID}/hukommelse", h_hukommelse, True),
    ("POST", rf"/utfordringer/{ID}/hoderegning", h_hoderegning, True),
    ("POST", rf"/utfordringer/{ID}/reaksjon", h_reaksjon, True),
    ("POST", rf"/utfordringer/{ID}/rop", h_rop, True),
    ("POST", rf"/utfordringer/{ID}/skritt", h_skritt, True),
    ("POST", rf"/utfordringer/{ID}/etasjer", h_etasjer, True),
    ("POST", rf"/utfordringer/{ID}/besok", h_besok, True),
    ("POST", rf"/utfordringer/{ID}/besok/bli-med", h_bli_med, True),
    ("POST", rf"/utfordringer/{ID}/premier", h_premie_create, True),
    ("PUT", rf"/premier/{ID}", h_premie_put, True),
    ("DELETE", rf"/premier/{ID}", h_premie_delete, True),
    ("GET", rf"/premier/{ID}/bilde", h_premie_bilde, True),
    ("GET", rf"{WALL}/vegg", h_wall_get, True),
    ("POST", rf"{WALL}/vegg", h_wall_post, True),
    ("GET", rf"{WALL}(?:/vegg)?/personer", h_wall_people, True),
    ("DELETE", rf"/innlegg/{ID}", h_innlegg_delete, True),
    ("DELETE", rf"/vegg/{ID}", h_innlegg_delete, True),
    ("GET", rf"/forsok/{ID}/bilde", h_forsok_bilde_get, True),
    ("GET", rf"/forsok/{ID}/spor", h_spor, True),
    ("GET", rf"/forsok/{ID}/video", h_video_adresse, True),
    ("DELETE", rf"/forsok/{ID}", h_forsok_delete, True),
    ("PUT", rf"/forsok/{ID}/stemme", h_stemme, True),
    ("GET", r"/grupper", h_grupper, True),
    ("POST", r"/grupper", h_gruppe_create, True),
    ("GET", r"/grupper/sok", h_gruppe_sok, True),
    ("GET", rf"/grupper/{ID}", h_gruppe_get, True),
    ("PUT", rf"/grupper/{ID}", h_gruppe_put, True),
    ("POST", rf"/grupper/{ID}/bli-med", h_gruppe_bli_med, True),
    ("GET", rf"/grupper/{ID}/utfordringer", h_gruppe_utfordringer, True),
    ("GET", rf"/grupper/{ID}/poeng", h_gruppe_poeng, True),
    ("GET", rf"/grupper/{ID}/kampanjer/{ID}", h_kampanje, True),
    ("POST", rf"/grupper/{ID}/medlemmer", h_medlem_add, True),
    ("PUT", rf"/grupper/{ID}/medlemmer/{ID}", h_medlem_put, True),
    ("DELETE", rf"/grupper/{ID}/medlemmer/{ID}", h_medlem_delete, True),
    ("GET", r"/venner", h_venner, True),
    ("POST", r"/venner/finn", h_venner_finn, True),
    ("POST", rf"/venner/{ID}", h_venn_add, True),
    ("POST", rf"/venner/{ID}/godta", h_venn_godta, True),
    ("DELETE", rf"/venner/{ID}", h_venn_delete, True),
    ("GET", r"/brukere", h_brukere, True),
    ("GET", r"/blokkert", h_blokkert, True),
    ("POST", rf"/blokkert/{ID}", h_blokker, True),
    ("DELETE", rf"/blokkert/{ID}", h_avblokker, True),
    ("GET", r"/varsler", h_varsler, True),
    ("GET", r"/varsler/antall", h_varsler_antall, True),
    ("POST", r"/varsler/lest", h_varsler_lest, True),
    ("POST", r"/invitasjoner", h_invitasjon_create, True),
    ("GET", rf"/invitasjoner/{ID}", h_invitasjon_get, True),
    ("POST", rf"/invitasjoner/{ID}/godta", h_invitasjon_godta, True),
    ("POST", rf"/notter/{ID}/billett", h_nott_billett, True),
    ("POST", r"/rapporter", h_rapport, True),
    ("GET", r"/feed", h_feed, True),
]
ROUTES = [(m, re.compile(p + r"/?"), h, auth) for m, p, h, auth in ROUTES]

class Ctx:
    def __init__(self, handler, query, body):
        self.headers, self.server, self.body = handler.headers, handler.server, body
        self.q = {k: v[0] for k, v in query.items()}
        self.uid, self.me = None, None
        self._json = None

    def json(self):
        if self._json is None:
            if not self.body.strip():
                self._json = {}
            else:
                try:
                    self._json = json.loads(self.body.decode("utf-8"))
                except (ValueError, UnicodeDecodeError):
                    fail(400, "Ugyldig JSON i forespørselen")
        fail_if(not isinstance(self._json, dict), 400, "Forespørselen må være et JSON-objekt")
        return self._json

    def form(self):
        ctype = self.headers.get("Content-Type", "")
        fail_if(not ctype.startswith("multipart/form-data"), 400, "Forventet multipart/form-data")
        return parse_multipart(self.body, ctype)

class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    server_version = "MelnevanStandIn/1.0"

    def log_message(self, fmt, *args):
        sys.stderr.write("%s %s\n" % (self.address_string(), fmt % args))

    def read_body(self):
        if "chunked" in (self.headers.get("Transfer-Encoding") or "").lower():
            out = b""
            while True:
                size = int(self.rfile.readline().split(b";")[0].strip() or b"0", 16)
                if size == 0:
                    self.rfile.readline()
                    return out
                out += self.rfile.read(size)
                self.rfile.readline()
        n = int(self.headers.get("Content-Length") or 0)
        return self.rfile.read(n) if n > 0 else b""

    def send(self, status, data, ctype):
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(data)

    def dispatch(self):
        parts = urlsplit(self.path)
        body = self.read_body()
        ctx = Ctx(self, parse_qs(parts.query, keep_blank_values=True), body)
        path = parts.path
        allowed = False
        try:
            with LOCK:
                for method, rx, handler, auth in ROUTES:
                    m = rx.fullmatch(path)
                    if not m:
                        continue
                    if method != self.command:
                        allowed = True
                        continue
                    authz = self.headers.get("Authorization") or ""
                    token = authz[7:].strip() if authz.lower().startswith("bearer ") else None
                    ctx.uid = S["tokens"].get(token) if token else None
                    ctx.me = S["brukere"].get(ctx.uid) if ctx.uid else None
                    fail_if(auth and not ctx.me, 401, "Du må logge inn på nytt" if token else "Du må logge inn")
                    result = handler(ctx, *m.groups())
                    break
                else:
                    fail(405, "Metoden er ikke tillatt") if allowed else fail(404, "Fant ikke siden")
        except ApiError as e:
            return self.send(e.status, json.dumps({"detail": e.detail}, ensure_ascii=False).encode("utf-8"),
                             "application/json; charset=utf-8")
        except Exception as e:  # noqa: BLE001 - report, don't crash the server
            traceback.print_exc()
            return self.send(500, json.dumps({"detail": f"Intern feil i stand-in: {e}"}, ensure_ascii=False)
                             .encode("utf-8"), "application/json; charset=utf-8")
        if isinstance(result, Raw):
            return self.send(result.status, result.data, result.ctype)
        status, obj = result if isinstance(result, tuple) else (200, result)
        self.send(status, json.dumps(clean(obj), ensure_ascii=False).encode("utf-8"), "application/json; charset=utf-8")

    do_GET = do_POST = do_PUT = do_DELETE = do_PATCH = dispatch

def main():
    global SEED_PATH
    ap = argparse.ArgumentParser(description="Stand-in for the Melnevan app's HTTP backend")
    ap.add_argument("--port", type=int, default=8765)
    ap.add_argument("--seed", default=DEFAULT_SEED)
    args = ap.parse_args()
    SEED_PATH = args.seed
    reset_state()
    srv = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    srv.daemon_threads = True
    print(f"backend stand-in listening on http://127.0.0.1:{srv.server_port}", flush=True)
    try:
        srv.serve_forever()
    except KeyboardInterrupt:
        pass

if __name__ == "__main__":
    main()
