#!/usr/bin/env python3
"""Stand-in for the fund brokerage's servers (the trading, App and 8484 services), which
cannot be had. It computes nothing of the brokerage's: it only answers each request path
with the reply file stored at that path under a folder it is given.

    python3 stubs/server/server.py --root REPLIES [--port 8080]

GET, POST, PUT and DELETE all answer the same way. The query string and the request body
are ignored. A request for /appnew/trade/sellFundnew is answered with
REPLIES/appnew/trade/sellFundnew (or that path plus ".json", ".xml" or ".txt" when
the bare file is missing); when none exists the answer is 404. The port actually used is
printed on the first line of standard output ("serving http://127.0.0.1:PORT"), so port 0
picks a free one. Point the app at it with the Java system property
myfund.server=http://127.0.0.1:PORT (see myfund/url/Url.setting).
"""

import argparse
import http.server
import os
import sys
import urllib.parse

SUFFIXES = ("", ".json", ".xml", ".txt")
TYPES = {".json": "application/json; charset=utf-8",
         ".xml": "text/xml; charset=utf-8"}


def make_handler(root):
    root = os.path.realpath(root)

    class Handler(http.server.BaseHTTPRequestHandler):
        def _reply_file(self):
            path = urllib.parse.unquote(urllib.parse.urlsplit(self.path).path)
            base = os.path.realpath(os.path.join(root, path.lstrip("/")))
            if base != root and not base.startswith(root + os.sep):
                return None
            for suffix in SUFFIXES:
                candidate = base + suffix
                if os.path.isfile(candidate):
                    return candidate
            return None

        def _answer(self):
            length = int(self.headers.get("Content-Length") or 0)
            if length:
                self.rfile.read(length)
            found = self._reply_file()
            if found is None:
                body = b"not found"
                self.send_response(404)
                self.send_header("Content-Type", "text/plain; charset=utf-8")
            else:
                with open(found, "rb") as f:
                    body = f.read()
                self.send_response(200)
                ext = os.path.splitext(found)[1]
                self.send_header("Content-Type", TYPES.get(ext, "text/plain; charset=utf-8"))
            self.send_header("Content-Length", str(len(body)))
            self.end_headers()
            if self.command != "HEAD":
                self.wfile.write(body)

        do_GET = do_POST = do_PUT = do_DELETE = do_HEAD = _answer

        def log_message(self, fmt, *args):
            sys.stderr.write("%s %s\n" % (self.command, self.path))

    return Handler


def main():
    parser = argparse.ArgumentParser(description=__doc__.split("\n\n")[0])
    parser.add_argument("--root", required=True, help="folder holding the reply files")
    parser.add_argument("--port", type=int, default=8080, help="port (0 picks a free one)")
    args = parser.parse_args()
    server = http.server.ThreadingHTTPServer(("127.0.0.1", args.port), make_handler(args.root))
    print("serving http://127.0.0.1:%d" % server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
