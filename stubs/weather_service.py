#!/usr/bin/env python3
"""Stand-in for the app's weather service and image host, which can't be had here.

Answers the app's requests from its own small table of cities, computing everything from the city
and the date:
  GET /autocomplete?query=Lon     cities whose name starts with the query (case-insensitive)
  GET /forecast?query=Name, Region location, current weather and 7 days of forecast from today,
                                   each day with sunrise, sunset and moon phase; 404 without
                                   location/current/forecast for a place not in the table
  GET /images/<kind>/<name>.svg|png a placeholder: one solid circle, its colour from the name

Usage: python3 stubs/weather_service.py [port]   (the port of the app's weather_service_url)
"""
import colorsys
import datetime
import hashlib
import json
import math
import struct
import sys
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlparse

# name, country, region, latitude, longitude, standard UTC offset in hours
CITIES = [
    ("London", "United Kingdom", "City of London, Greater London", 51.517, -0.106, 0),
    ("Londonderry", "United Kingdom", "Derry City and Strabane", 54.997, -7.309, 0),
    ("Long Beach", "United States of America", "California", 33.767, -118.189, -8),
    ("Paris", "France", "Ile-de-France", 48.867, 2.333, 1),
    ("Berlin", "Germany", "Berlin", 52.517, 13.4, 1),
    ("Erbil", "Iraq", "Arbil", 36.19, 44.009, 3),
    ("Sulaymaniyah", "Iraq", "As Sulaymaniyah", 35.561, 45.437, 3),
    ("Istanbul", "Turkey", "Istanbul", 41.019, 28.965, 3),
    ("Cairo", "Egypt", "Al Qahirah", 30.05, 31.25, 2),
    ("Nairobi", "Kenya", "Nairobi Area", -1.283, 36.817, 3),
    ("Tokyo", "Japan", "Tokyo", 35.69, 139.69, 9),
    ("Sydney", "Australia", "New South Wales", -33.883, 151.217, 10),
    ("New York", "United States of America", "New York", 40.714, -74.006, -5),
    ("Reykjavik", "Iceland", "Hofudborgarsvaedi", 64.15, -21.95, 0),
]

# weather codes the app's weather_codes.json describes; snow ones only below 3 degrees
CODES = [113, 116, 119, 122, 143, 176, 200, 248, 266, 296, 302, 308]
SNOW_CODES = [326, 332, 338]
MOON_PHASES = ["New Moon", "Waxing Crescent", "First Quarter", "Waxing Gibbous",
               "Full Moon", "Waning Gibbous", "Last Quarter", "Waning Crescent"]
SYNODIC_MONTH = 29.530588853
KNOWN_NEW_MOON = datetime.datetime(2000, 1, 6, 18, 14)


def number(*parts):
    """A stable pseudo-random number from the given parts."""
    return int(hashlib.md5("|".join(map(str, parts)).encode()).hexdigest()[:8], 16)


def city_fields(city):
    name, country, region, lat, lon, _ = city
    return {"name": name, "country": country, "region": region, "lat": str(lat), "lon": str(lon)}


def autocomplete(query):
    q = query.strip().lower()
    return [city_fields(c) for c in CITIES if q and c[0].lower().startswith(q)]


def resolve(query):
    """The city named by a query such as LocalCity.query builds it: "name, region"."""
    parts = [p.strip().lower() for p in query.split(",") if p.strip()]
    if not parts:
        return None
    named = [c for c in CITIES if c[0].lower() == parts[0] or c[2].lower() == parts[0]]
    rest = ", ".join(parts[1:])
    for city in named:
        if rest and (rest in city[2].lower() or rest in city[1].lower()):
            return city
    return named[0] if named else None


def sun_times(lat, lon, day, offset):
    """Sunrise and sunset (NOAA's approximation), local standard time."""
    gamma = 2 * math.pi / 365 * (day.timetuple().tm_yday - 1)
    eqtime = 229.18 * (0.000075 + 0.001868 * math.cos(gamma) - 0.032077 * math.sin(gamma)
                       - 0.014615 * math.cos(2 * gamma) - 0.040849 * math.sin(2 * gamma))
    decl = (0.006918 - 0.399912 * math.cos(gamma) + 0.070257 * math.sin(gamma)
            - 0.006758 * math.cos(2 * gamma) + 0.000907 * math.sin(2 * gamma)
            - 0.002697 * math.cos(3 * gamma) + 0.00148 * math.sin(3 * gamma))
    phi = math.radians(lat)
    cos_ha = math.cos(math.radians(90.833)) / (math.cos(phi) * math.cos(decl)) - math.tan(phi) * math.tan(decl)
    ha = math.degrees(math.acos(max(-1.0, min(1.0, cos_ha))))

    def clock(minutes_utc):
        minutes = int(round(minutes_utc + offset * 60)) % (24 * 60)
        return datetime.time(minutes // 60, minutes % 60).strftime("%I:%M %p")

    return clock(720 - 4 * (lon + ha) - eqtime), clock(720 - 4 * (lon - ha) - eqtime)


def moon_phase(day):
    age = ((datetime.datetime.combine(day, datetime.time(12)) - KNOWN_NEW_MOON).total_seconds() / 86400) % SYNODIC_MONTH
    return MOON_PHASES[int(age / SYNODIC_MONTH * 8 + 0.5) % 8]


def mean_temperature(city, day):
    name, _, _, lat, _, _ = city
    season = math.cos(2 * math.pi * (day.timetuple().tm_yday - 15) / 365) * (1 if lat >= 0 else -1)
    return 32 - 0.4 * abs(lat) - 0.12 * abs(lat) * season + number(name, day) % 7 - 3


def hourly(city, day):
    mean = mean_temperature(city, day)
    entries = []
    for hour in range(0, 24, 3):
        temperature = round(mean + 4 * math.sin((hour - 9) * math.pi / 12))
        codes = CODES + (SNOW_CODES if temperature < 3 else [])
        code = codes[number(city[0], day, hour) % len(codes)]
        wind = 5 + number(city[0], day, hour, "wind") % 30
        wet = code not in (113, 116, 119, 122)
        entries.append({
            "time": hour * 100, "temperature": temperature, "wind_speed": wind,
            "wind_degree": number(city[0], day, hour, "dir") % 360, "wind_dir": "N",
            "weather_code": code, "weather_icons": [], "weather_descriptions": [],
            "precip": round(number(city[0], day, hour, "rain") % 80 / 10, 1) if wet else 0.0,
            "humidity": 40 + number(city[0], day, hour, "humidity") % 55,
            "visibility": 4 if wet else 10, "pressure": 1000 + number(city[0], day, hour) % 30,
            "cloudcover": 20 + number(city[0], day, hour, "cloud") % 80 if wet else number(city[0], day, hour) % 40,
            "heatindex": temperature, "dewpoint": temperature - 5, "windchill": temperature - wind // 10,
            "windgust": wind + 8, "feelslike": temperature - wind // 10,
            "chanceofrain": 70 if wet else 10, "chanceofremdry": 20 if wet else 80, "chanceofwindy": wind,
            "chanceofovercast": 60 if wet else 20, "chanceofsunshine": 20 if wet else 80,
            "chanceoffrost": 50 if temperature < 1 else 0, "chanceofhightemp": 50 if temperature > 30 else 0,
            "chanceoffog": 60 if code in (143, 248) else 0, "chanceofsnow": 70 if code in SNOW_CODES else 0,
            "chanceofthunder": 70 if code == 200 else 0,
            "uv_index": max(0, round(mean / 5)) if 6 <= hour <= 18 else 0,
        })
    return entries


def forecast(query, now):
    city = resolve(query)
    if city is None:
        return None
    name, country, region, lat, lon, offset = city
    local = now + datetime.timedelta(hours=offset)
    today = datetime.date.today()
    days = {}
    for i in range(7):
        day = today + datetime.timedelta(days=i)
        hours = hourly(city, day)
        temperatures = [h["temperature"] for h in hours]
        sunrise, sunset = sun_times(lat, lon, day, offset)
        days[day.isoformat()] = {
            "date": day.isoformat(),
            "astro": {"sunrise": sunrise, "sunset": sunset, "moon_phase": moon_phase(day)},
            "mintemp": min(temperatures), "maxtemp": max(temperatures),
            "avgtemp": round(sum(temperatures) / len(temperatures)),
            "totalsnow": 0.0, "sunhour": 8.0, "uv_index": max(h["uv_index"] for h in hours), "hourly": hours,
        }
    now_hour = days[today.isoformat()]["hourly"][min(local.hour // 3, 7)]
    current = {k: now_hour[k] for k in ("temperature", "weather_code", "wind_speed", "precip",
                                        "humidity", "visibility", "cloudcover", "uv_index")}
    location = dict(city_fields(city), localtime=local.strftime("%Y-%m-%d %H:%M"))
    return {"location": location, "current": current, "forecast": days}


def placeholder_png(name, size=64):
    red, green, blue = colour(name)
    rows = b""
    for y in range(size):
        row = b"".join(bytes((red, green, blue, 255)) if (x - size / 2 + .5) ** 2 + (y - size / 2 + .5) ** 2 <= (size / 2 - 2) ** 2
                       else b"\0\0\0\0" for x in range(size))
        rows += b"\0" + row

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))

    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 6, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))


def placeholder_svg(name):
    return ('<svg xmlns="http://www.w3.org/2000/svg" width="64" height="64" viewBox="0 0 64 64">'
            '<circle cx="32" cy="32" r="30" fill="#%02x%02x%02x"/></svg>' % colour(name)).encode()


def colour(name):
    red, green, blue = colorsys.hsv_to_rgb(number(name) % 360 / 360, 0.7, 0.85)
    return int(red * 255), int(green * 255), int(blue * 255)


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        query = parse_qs(url.query).get("query", [""])[0]
        if url.path == "/autocomplete":
            self.answer(200, "application/json", json.dumps({"results": autocomplete(query)}).encode())
        elif url.path == "/forecast":
            body = forecast(query, datetime.datetime.utcnow())
            if body is None:
                self.answer(404, "application/json", json.dumps({"error": "No location matches " + query}).encode())
            else:
                self.answer(200, "application/json", json.dumps(body).encode())
        elif url.path.startswith("/images/") and url.path.endswith(".svg"):
            self.answer(200, "image/svg+xml", placeholder_svg(unquote(url.path)))
        elif url.path.startswith("/images/") and url.path.endswith(".png"):
            self.answer(200, "image/png", placeholder_png(unquote(url.path)))
        else:
            self.answer(404, "text/plain", b"Not found")

    def answer(self, status, content_type, body):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("weather service stand-in on port %d" % port, flush=True)
    server.serve_forever()
