/*
 * Holds one high-score entry: a player name, a score, a level, and two flags that record whether
 * the entry still needs sending and whether it came from the server. getScoreEncoded turns the
 * score into hex text with a random XOR key and a checksum. The String constructor reverses that
 * text through getScoreDecoded and rejects it when the checksum does not match.
 */
package lanvitor.highscore;

public class HighScoreItem
{
    protected String name = null;
    protected long score = 0;
    protected boolean dirty = false;
    protected boolean serverLoaded = false;
    protected int level = 0;

    /**
     * Entries made locally start dirty and not server-loaded, so they count as not yet sent.
     */
    public HighScoreItem(String name, long score)
    {
        this(name, score, true, false);
    }

    public HighScoreItem(String name, long score, boolean dirty)
    {
        this(name, score, dirty, false);
    }

    public HighScoreItem(String name, long score, boolean dirty, boolean serverLoaded)
    {
        setName(name);
        setScore(score);
        setDirty(dirty);
        setServerLoaded(serverLoaded);
    }

    /**
     * The text form is decoded before any field is set, so a bad checksum or unparsable digits
     * throw and no item is built.
     */
    public HighScoreItem(String name, String scoreEncoded) throws Exception
    {
        this(name, getScoreDecoded(scoreEncoded), true);
    }

    public int getLevel()
    {
        return level;
    }

    public String getName()
    {
        return name;
    }

    public long getScore()
    {
        return score;
    }

    /**
     * getScoreDecoded
     *
     * @param scoreEncoded String
     * @return long
     */
    private static long getScoreDecoded(String scoreEncoded) throws Exception
    {
        final String VALIDBITS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        // The last four hex characters hold the key byte and the checksum byte, and the rest gives
        // two characters per score digit: 12 characters decode to 4 digit bytes.
        byte[] scoreBytes = scoreEncoded.getBytes();
        byte[] buf = new byte[(scoreBytes.length - 4) / 2];
        // Each character's position in VALIDBITS is its hex value, and high nibble times 16 plus
        // low nibble rebuilds the XOR key from the first trailing pair.
        byte checksum = (byte)(VALIDBITS.indexOf(scoreBytes[scoreBytes.length - 4]) * 16 + VALIDBITS.indexOf(scoreBytes[scoreBytes.length - 3]));

        for(int i = 0, j = 0; j < buf.length * 2; i++, j += 2)
        {
            // Addition binds tighter than ^, so each pair becomes a whole byte before the key is
            // XORed out of it.
            buf[i] = (byte)(VALIDBITS.indexOf(scoreBytes[j]) * 16 + VALIDBITS.indexOf(scoreBytes[j + 1]) ^ checksum);
        }

        byte checksum2 = 0;

        for(int i = 0; i < buf.length; i++)
        {
            // The sum wraps in byte arithmetic, the same way the sum in getScoreEncoded wraps.
            checksum2 += buf[i];
        }

        byte checksum3 = (byte)(VALIDBITS.indexOf(scoreBytes[scoreBytes.length - 2]) * 16 + VALIDBITS.indexOf(scoreBytes[scoreBytes.length - 1]));

        if(checksum2 == checksum3)
        {
            String scoreS = new String(buf);
            return Long.parseLong(scoreS);
        }
        else
        {
            throw new Exception("Invalid value");
        }
    }

    public String getScoreEncoded()
    {
        String scoreS = Long.toString(getScore());
        // The two extra bytes are placeholders that are later overwritten by the key and the
        // checksum, so the checksum loop stops two bytes short.
        scoreS += "xy";

        byte[] scoreBytes = scoreS.getBytes();

        byte checksum = 0;

        for(int i = 0; i < scoreBytes.length - 2; i++)
        {
            checksum += scoreBytes[i];
        }

        // The key falls in 1..255, so it is never zero and every digit byte changes. The same
        // score therefore encodes differently on each call.
        byte xorvalue = (byte)(255 * Math.random() + 1);

        for(int i = 0; i < (scoreBytes.length - 2); i++)
        {
            scoreBytes[i] ^= xorvalue;
        }

        scoreBytes[scoreBytes.length - 2] = xorvalue;
        scoreBytes[scoreBytes.length - 1] = checksum;

        StringBuffer scoreSB = new StringBuffer("");

        for(int i = 0; i < scoreBytes.length; i++)
        {
            // A negative byte prints as eight hex digits (-128 gives "ffffff80") and a small one
            // as a single digit, so padding with "0" and keeping the last two characters always
            // leaves exactly two.
            String temp = "0" + Integer.toHexString(scoreBytes[i]);
            scoreSB.append(temp.substring(temp.length() - 2, temp.length()));
        }

        // Upper case matches the alphabet that getScoreDecoded searches with indexOf.
        return scoreSB.toString().toUpperCase();
    }

    public boolean isDirty()
    {
        return dirty;
    }

    public boolean isServerLoaded()
    {
        return serverLoaded;
    }

    protected void setDirty(boolean dirty)
    {
        this.dirty = dirty;
    }

    public void setLevel(int level)
    {
        this.level = level;
    }

    protected void setName(String name)
    {
        this.name = name;
    }

    protected void setScore(long score)
    {
        this.score = score;
    }

    protected void setServerLoaded(boolean serverLoaded)
    {
        this.serverLoaded = serverLoaded;
    }
}
