/*
 * Keeps a set of high-score tables keyed by upper-cased identity and drives their network traffic.
 * updateHighScores and resetHighScores walk every registered table and have each one load its list
 * from a base URL, using the shared prefix and suffix. sendDirtyHighScores posts each dirty entry
 * of server-updateable tables as a form and marks the entry clean once the reply has been read.
 * Tables must be registered through addHighScoreTable or createHighScoreTable before these calls
 * can reach them.
 */
package lanvitor.highscore;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Hashtable;

public class HighScoreManager
{
    /**
     * Keys are upper-cased identities, so lookups ignore case: "Easy" and "EASY" name the same
     * table.
     */
    protected Hashtable highScoreTables = new Hashtable();
    /**
     * Null until set; getPrefix and getSuffix turn null into an empty string on first read.
     */
    String prefix = null;
    String suffix = null;

    public HighScoreManager()
    {
    }

    public void addHighScoreTable(HighScoreTable hst)
    {
        // A duplicate identity is ignored, so the first table registered under that key stays.
        if(highScoreTables.containsKey(hst.getIdentity().toUpperCase()))
        {
            return;
        }

        highScoreTables.put(hst.getIdentity().toUpperCase(), hst);
    }

    public HighScoreTable createHighScoreTable(String identity, String description, int maxHighscores, boolean updateableFromServer)
    {
        // An existing table is returned unchanged, and the description, size and flag passed here
        // are ignored.
        if(highScoreTables.containsKey(identity.toUpperCase()))
        {
            return(HighScoreTable)highScoreTables.get(identity.toUpperCase());
        }

        HighScoreTable hst = new HighScoreTable(identity, description, maxHighscores, updateableFromServer);
        addHighScoreTable(hst);
        return hst;
    }

    public HighScoreTable createHighScoreTable(String identity, String description, boolean updateableFromServer)
    {
        return createHighScoreTable(identity, description, 10, updateableFromServer);
    }

    /**
     * formatHighScoreItemToSend
     *
     * @param identity String
     * @param hsi HighScoreItem
     * @return String
     */
    private String formatHighScoreItemToSend(String identity, HighScoreItem hsi) throws Exception
    {
        // Builds a form-encoded body. The fixed fields are written literally, while the name,
        // subject and id are URL-encoded as UTF-8. Score and level are plain digits and need no
        // encoding.
        StringBuffer sb = new StringBuffer("");

        sb.append("recipient=mailhandler@highscores.example&");
        sb.append("email=gamescores@highscores.example&");
        sb.append("realname=Javaders+HighScore&");
        sb.append("env_report=REMOTE_HOST,REMOTE_ADDR,HTTP_USER_AGENT");

        // The score is zero-padded to fifteen digits: identity EASY with score 1234 gives "EASY :
        // 000000000001234" before encoding.
        sb.append("&subject=" + URLEncoder.encode(identity + " : " + new DecimalFormat("000000000000000").format(hsi.getScore()), "UTF-8"));

        // The id wraps the identity in the shared prefix and suffix, the same way updateFrom
        // builds its file name.
        sb.append("&id=" + URLEncoder.encode(getPrefix() + identity + getSuffix(), "UTF-8"));

        sb.append("&name=" + URLEncoder.encode(hsi.getName(), "UTF-8"));

        sb.append("&score=" + hsi.getScore());

        sb.append("&level=" + hsi.getLevel());

        // Carries the score a second time as getScoreEncoded's keyed hex with its checksum.
        sb.append("&validate=" + hsi.getScoreEncoded());

        try
        {
            // A failure while reading properties only drops these extra fields; the body built so
            // far is still returned.
            Hashtable h = System.getProperties();
            Enumeration e = h.keys();
            String s = null;

            while(e.hasMoreElements())
            {
                s = (String)e.nextElement();

                // Only the Java runtime, nothing of the user or the machine
                if(s.equals("java.version") || s.equals("java.vendor"))
                {
                    sb.append("&" + s + "=" + URLEncoder.encode((String)h.get(s), "UTF-8"));
                }
            }
        }
        catch(Exception ex)
        {
            System.out.println("Exception formatting HSI: " + ex.getMessage());
        }

        return(sb.toString());
    }

    public HighScoreTable getHighScoreTable(String identity)
    {
        // An unknown identity yields null. The loops in this class pass only keys taken from the
        // map itself.
        return(HighScoreTable)highScoreTables.get(identity.toUpperCase());
    }

    /**
     * getHighScoreTableElements
     *
     * @return Enumeration
     */
    public Enumeration getHighScoreTableElements()
    {
        // Enumerates the upper-cased keys, not the tables, so each key must go through
        // getHighScoreTable.
        return highScoreTables.keys();
    }

    public int getHighScoreTablesSize()
    {
        return highScoreTables.size();
    }

    /**
     * getPrefix
     *
     * @return String
     */
    public String getPrefix()
    {
        // Storing an empty string here keeps the URL and id concatenation from inserting the text
        // "null".
        if(prefix == null)
        {
            setPrefix("");
        }

        return prefix;
    }

    /**
     * getSuffix
     *
     * @return String
     */
    public String getSuffix()
    {
        if(suffix == null)
        {
            setSuffix("");
        }

        return suffix;
    }

    public void resetHighScores(String url)
    {
        try
        {
            // One failing table ends the loop and leaves later tables unreset; the error is
            // printed rather than thrown.
            Enumeration hts = getHighScoreTableElements();

            while(hts.hasMoreElements())
            {
                getHighScoreTable((String)hts.nextElement()).resetFrom(url, getPrefix(), getSuffix());
            }
        }
        catch(Exception e)
        {
            System.out.println("Problem resetting highscores");
        }
    }

    public boolean sendDirtyHighScores() throws Exception
    {
        HighScoreTable hst = null;
        boolean retval = false;

        try
        {
            // Only tables updateable from server are sent. A send failure propagates and stops the
            // remaining sends, while entries already sent stay clean.
            Enumeration hts = getHighScoreTableElements();

            while(hts.hasMoreElements())
            {
                hst = getHighScoreTable((String)hts.nextElement());

                if(hst.isUpdateableFromServer())
                {
                    for(int i = 0; i < hst.getHighScoreItemsSize(); i++)
                    {
                        if(hst.getHighScoreItemAt(i).isDirty())
                        {
                            // retval turns true once any dirty entry has gone out, and stays true
                            // even if later entries have nothing to send.
                            if(sendHighScore(hst.getIdentity(), hst.getHighScoreItemAt(i)))
                            {
                                retval = true;
                            }
                        }
                    }
                }
            }

            return retval;
        }
        catch(Exception e)
        {
            throw e;
        }
    }

    /**
     * sendHighScore
     *
     * @param identity String
     * @param hsi HighScoreItem
     * @return boolean
     */
    protected boolean sendHighScore(String identity, HighScoreItem hsi) throws Exception
    {
        URL thisUrl = null;
        BufferedReader br = null;
        PrintWriter pw = null;
        URLConnection urlC = null;

        try
        {
            thisUrl = new URL("http://www.cix.co.uk/cgi-bin/formmailplus.pl");
            urlC = thisUrl.openConnection();
            // With output enabled, the HTTP connection sends the body as a POST.
            urlC.setDoOutput(true);

            pw = new PrintWriter(new OutputStreamWriter(urlC.getOutputStream()));
            pw.println(formatHighScoreItemToSend(identity, hsi));
            // Closing the writer flushes the body before the response is requested. Setting it to
            // null keeps the finally block from closing it a second time.
            pw.close();
            pw = null;

            br = new BufferedReader(new InputStreamReader(urlC.getInputStream()));

            // The reply is read to the end and discarded; getting through it is what counts as
            // success.
            while(br.readLine() != null)
            {
                ;
            }

            // Dirty is cleared only after the full reply, so an entry whose send failed stays
            // dirty for the next call.
            hsi.setDirty(false);

            System.out.println("Sent highscore " + hsi.getScore() + " for " + hsi.getName() + " to server.");

            return true;
        }
        finally
        {
            if(pw != null)
            {
                try
                {
                    pw.close();
                }
                catch(Exception e)
                {
                }
            }

            if(br != null)
            {
                try
                {
                    br.close();
                }
                catch(Exception e)
                {
                }
            }
        }
    }

    /**
     * setPrefix
     *
     * @param prefix String
     */
    public void setPrefix(String prefix)
    {
        // Whitespace is trimmed. Null is kept here and later read back as empty.
        if(prefix == null)
        {
            this.prefix = null;
        }
        else
        {
            this.prefix = prefix.trim();
        }
    }

    /**
     * setSuffix
     *
     * @param suffix String
     */
    public void setSuffix(String suffix)
    {
        if(suffix == null)
        {
            this.suffix = null;
        }
        else
        {
            this.suffix = suffix.trim();
        }
    }

    public void updateHighScores(String url)
    {
        try
        {
            Enumeration hts = getHighScoreTableElements();

            while(hts.hasMoreElements())
            {
                // updateFrom rethrows only SecurityException, so that exception is what usually
                // stops this loop; it is printed, not passed on.
                getHighScoreTable((String)hts.nextElement()).updateFrom(url, getPrefix(), getSuffix());
            }
        }
        catch(Exception e)
        {
            System.out.println("Problem loading highscores");
        }
    }
}
