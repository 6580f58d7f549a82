/*
 * Wraps any payload in a public Body field and nests HEADER, a lazily created single instance
 * whose public device, app, location and order fields callers set and read directly.
 */
package com.telrevan.cncvalley.net;

public class Request<T>
{
    public T Body;

    public Request(T body)
    {
        this.Body = body;
    }


    public static class HEADER
    {
        private static HEADER header;

        public String AndroidId;
        public String UUID;
        public String SystemVersion;
        public int LanguageCode;
        public int Platform;
        public String IMEI;
        public String Factory;
        public String Model;
        public String Mac;
        public String SN;

        public String AppVersion;

        public String Longitude;
        public String Latitude;

        public String OrderNum;

        /**
         * Creates the instance on the first call and returns that same one afterwards, so every
         * caller shares its field values.
         */
        public static HEADER getHeader()
        {
            if (header == null)
            {
                header = new HEADER();
            }
            return header;
        }

        private HEADER()
        {
        }

    }
}
