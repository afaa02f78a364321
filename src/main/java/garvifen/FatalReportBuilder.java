/*
 * Builder for FatalReport that also keeps the report's json in step with the timestamp.
 */
package garvifen;

import java.util.Date;

import org.json.JSONObject;

class FatalReportBuilder extends ReportBuilder
{
    final FatalReport report;

    FatalReportBuilder( final FatalReport report )
    {
        this.report = report;
        // Fields are set on this new instance, not on the report passed in.
        target = new FatalReport();
    }

    FatalReportBuilder setJson( final JSONObject json )
    {
        ((FatalReport) target).json = json;
        return this;
    }

    @Override
    ReportBuilder setTimestamp( final Date timestamp )
    {
        // The date is stored as formatted text under "timestamp" in the json that setJson stored,
        // so setJson must come first.
        String dateString = ReportBase.DATE_FORMAT.format( timestamp );
        JsonUtils.putString( ((FatalReport) target).json,
                             "timestamp",
                             dateString );
        return ( super.setTimestamp( timestamp ) );
    }

}
