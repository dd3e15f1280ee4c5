/*
 * Holds one named list of high-score entries, kept in descending score order and capped at
 * maxHighscores. Entries come from local play through addHighScoreItem, or from a server text file
 * through updateFrom, which reads tab-separated name and score lines. resetFrom first drops
 * entries marked as server-loaded, so reloading does not duplicate them. isHighScore tells whether
 * a score would earn a place.
 */
package lanvitor.highscore;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Vector;

public class HighScoreTable
{
    /**
     * Highest score first; entries with equal scores keep their arrival order.
     */
    protected Vector highScoreItems = new Vector();
    protected String identity = null;
    protected String description = null;
    protected int maxHighscores = 10;
    protected boolean updateableFromServer = false;

    public HighScoreTable(String identity, String description)
    {
        this(identity, description, 10, true);
    }

    public HighScoreTable(String identity, String description, int maxHighscores)
    {
        this(identity, description, maxHighscores, true);
    }

    public HighScoreTable(String identity, String description, int maxHighscores, boolean updateableFromServer)
    {
        setIdentity(identity);
        setDescription(description);
        setMaxHighscores(maxHighscores);
        setUpdateableFromServer(updateableFromServer);
    }

    public void addHighScoreItem(HighScoreItem hsi)
    {
        boolean added = false;

        // The new entry goes in front of the first entry with a strictly lower score, so ties land
        // after earlier equal scores: with 500, 300, 100, adding 300 inserts at index 2.
        for(int i = 0; i < highScoreItems.size(); i++)
        {
            if(getHighScoreItemAt(i).getScore() < hsi.getScore())
            {
                if(!isUpdateableFromServer())
                {
                    hsi.setDirty(false);
                }

                highScoreItems.insertElementAt(hsi, i);
                added = true;

                break;
            }
        }

        // A score not above any entry is appended, which also covers an empty list.
        if(!added)
        {
            highScoreItems.addElement(hsi);
        }

        // Only the lowest entry is dropped, which is enough because entries arrive one at a time.
        // With a max of 10, the eleventh entry is removed, even if it is the one just added.
        if(highScoreItems.size() == getMaxHighscores() + 1)
        {
            highScoreItems.removeElementAt(getMaxHighscores());
        }
    }

    public String getDescription()
    {
        return description;
    }

    public HighScoreItem getHighScoreItemAt(int index)
    {
        // An out-of-range index gives null instead of throwing.
        if((index < 0) || (index >= highScoreItems.size()))
        {
            return null;
        }
        else
        {
            return(HighScoreItem)highScoreItems.elementAt(index);
        }
    }

    public Enumeration getHighScoreItemsElements()
    {
        return highScoreItems.elements();
    }

    public int getHighScoreItemsSize()
    {
        return highScoreItems.size();
    }

    public String getIdentity()
    {
        return identity;
    }

    public int getMaxHighscores()
    {
        return maxHighscores;
    }

    public boolean isHighScore(int score)
    {
        // Zero never qualifies. Any other score fits while the list is short; in a full list it
        // must beat the last kept entry strictly. With a max of 10 and a tenth score of 500, 500
        // fails and 501 passes.
        if(score == 0)
        {
            return false;
        }

        if(highScoreItems.size() < getMaxHighscores())
        {
            return true;
        }
        else if(score > getHighScoreItemAt(getMaxHighscores() - 1).getScore())
        {
            return true;
        }

        return false;
    }

    public boolean isUpdateableFromServer()
    {
        return updateableFromServer;
    }

    public void resetFrom(String url, String prefix, String suffix) throws Exception
    {
        // Walking backwards means each removal shifts only entries already checked.
        for(int i = highScoreItems.size() - 1; i >= 0; i--)
        {
            HighScoreItem hsi = (HighScoreItem)highScoreItems.elementAt(i);

            if(hsi.isServerLoaded())
            {
                highScoreItems.removeElementAt(i);
            }
        }

        // Local entries survive the purge, and only server-updateable tables reload.
        if(isUpdateableFromServer())
        {
            updateFrom(url, prefix, suffix);
        }
    }

    protected void setDescription(String description)
    {
        this.description = description;
    }

    protected void setIdentity(String identity)
    {
        this.identity = identity;
    }

    protected void setMaxHighscores(int maxHighscores)
    {
        this.maxHighscores = maxHighscores;
    }

    protected void setUpdateableFromServer(boolean updateable)
    {
        this.updateableFromServer = updateable;
    }

    public void updateFrom(String url, String prefix, String suffix) throws SecurityException
    {
        URL thisUrl = null;
        BufferedReader br = null;
        String line = null;
        int i = 0;
        URLConnection urlC = null;

        if(!isUpdateableFromServer())
        {
            return;
        }

        try
        {
            // The address is built by plain concatenation: base "scores/", prefix "p_", identity
            // "EASY" and suffix "" give "scores/p_EASY.hs". The base must carry its own trailing
            // separator.
            thisUrl = new URL(url + prefix + getIdentity() + suffix + ".hs");
            urlC = thisUrl.openConnection();
            br = new BufferedReader(new InputStreamReader(urlC.getInputStream()));

            while((line = br.readLine()) != null)
            {
                // Lines without a tab are skipped, and the text after the first tab must parse as
                // a long.
                i = line.indexOf("\t");

                if(i != -1)
                {
                    // Loaded entries are not dirty and are marked server-loaded, so they are not
                    // sent back and resetFrom can remove them.
                    addHighScoreItem(new HighScoreItem(line.substring(0, i), new Long(line.substring(i + 1)).longValue(), false, true));
                }
            }

            return;
        }
        catch(SecurityException e)
        {
            System.out.println("SecurityException");
            throw e;
        }
        catch(Exception e)
        {
            System.out.println("Unable to retrieve highscore for '" + getDescription() + "'");
        }
        finally
        {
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
}
