/*
 * Builds a fatal report from a JSON object by feeding a FatalReportBuilder its json, message,
 * timestamp, fixed report info and level, then building it. The builder puts these fields on a
 * fresh FatalReport, and the json is set first because the builder's timestamp step writes into
 * it.
 */
package garvifen;

import java.util.Date;

import org.json.JSONObject;

public class FatalReport extends ReportBase
{
    static final ReportInfo REPORT_INFO;
    static
    {
        REPORT_INFO = new ReportInfo( "adcolony_fatal_reports",
                                      "3.3.4",
                                      "Production" );

    }

    JSONObject json;

    public FatalReport fromJson( JSONObject json )
    {
        FatalReportBuilder builder = new FatalReportBuilder( this );

        builder.setJson( json );
        builder.setMessage( JsonUtils.getString( json, "message" ) ) ;

        try
        {
            // The timestamp is read as epoch milliseconds, so "1000" gives a Date one second past
            // the epoch.
            String timestampString = JsonUtils.getString( json, "timestamp" );
            long timestampEpoch = Long.parseLong( timestampString );
            builder.setTimestamp( new Date( timestampEpoch ) );
        }
        // A timestamp that is not a number is skipped.
        catch ( NumberFormatException e ) {}

        builder.setInfo( REPORT_INFO );
        // Each report built here gets the fixed level -1.
        builder.setLevel( -1 );

        return (FatalReport) builder.build();
    }

    JSONObject getJson()
    {
        return json;
    }
}
