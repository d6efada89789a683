package com.velvotro.browser.download.parser;

final class ParserCallback extends com.O00000o0.O000000o.O000000o.O00000Oo.O0000O0o {

    final PageParser parser;

    ParserCallback(PageParser parser) {
        this.parser = parser;
    }

    @Override
    public final void O000000o(Object data) {
        // The response must be a String; any other type throws here.
        String html = (String) data;
        parser.parse(html);
    }

    @Override
    public final void O000000o(Exception paramException) {
        // A failed request still calls parse, with null, so the callback still fires.
        parser.parse(null);
    }
}
