/*
 * Loads groups of image files, each group registered under a string id, into SpriteGraphic objects
 * on a background thread and then serves them by id. Callers register groups with addImage and
 * call execute, which starts the one thread created along with the singleton. run reads each
 * file's bytes from the classpath "/images/" folder, or else from a local "images" directory. It
 * then waits on a MediaTracker until the image is decoded and wraps it in a PixelImage. The
 * loading flags and the loaded and total counts let other code poll progress. spriteImages stays
 * null until run begins, so id lookups depend on run having executed.
 */
package lanvitor.games.javaders;

import java.applet.Applet;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import lanvitor.games.javaders.image.PixelImage;
import lanvitor.games.javaders.image.SpriteGraphic;

public class ImageManager implements Runnable
{
    /**
     * Created together with the static thread in getSingleton, and the thread runs this instance.
     */
    static private ImageManager       singleton = null;
    private boolean                   loadingGraphics;
    private boolean                   errorLoadingGraphics;
    private boolean                   loadedGraphics;
    private int                       totalCount;
    private int                       loadedCount;
    /**
     * Maps each id to its String[] of file names. Hashtable enumeration does not follow insertion
     * order, so the slots in spriteImages come out in no set order and lookups go by id.
     */
    private Hashtable                 imagesToLoad;
    /**
     * Allocated in run with one slot per registered id. Slots after a failed group are left null.
     */
    private SpriteGraphic []          spriteImages = null;
    
    // General:
    static private Thread    thread = null;
    
    // Loops:
    private int              loopCounter;
    
    private ImageManager()
    {
        loadingGraphics      = false;
        errorLoadingGraphics = false;
        loadedGraphics       = false;
        totalCount           = 0;
        loadedCount          = 0;
        
        imagesToLoad         = new Hashtable();
    }
    
    /**
     * Add a new image to be loaded
     * @param id Internal ID to assign to images in sequence order.
     * @param names Array of image files in the correct sequence.
     */
    public void addImage(String id,String[] names)
    {
        // Adding the same id again replaces its names, but totalCount still adds the length of
        // both arrays.
        imagesToLoad.put(id,names);
        totalCount += names.length;
    }
    
    /**
     * Asynchronously load the images
     */
    public void execute()
    {
        // The guard covers only a load in progress. The thread started here is the one
        // getSingleton created.
        if (loadingGraphics)
        {
            return;
        }
        
        thread.start();
    }
    
    public Image getBonusImage(int i)
    {
        // Builds the whole bonus list on every call and then indexes into it.
        return (Image)getBonusImages().elementAt(i);
    }
    
    /**
     * The first image of each bonus, in the order of AbstractBonusSprite.getNameOfBonusSprite
     */
    public Vector getBonusImages()
    {
        // The array order defines the index used by getBonusImage. Each id must have been loaded,
        // otherwise getSpriteGraphic returns null and the call chain throws a
        // NullPointerException.
        String [] bonusIds = { "bonus_life", "bonus_bomb", "bonus_single", "bonus_double", "bonus_triple", "bonus_super", "bonus_continuous" };
        Vector    images   = new Vector();
        
        for (int i=0;i<bonusIds.length;i++)
        {
            images.addElement(getSpriteGraphic(bonusIds[i]).getPixelImages()[0].getImage());
        }
        
        return images;
    }
    
    public int getBonusSpriteSize()
    {
        return getBonusImages().size();
    }
    
    public int getLoadedCount()
    {
        return loadedCount;
    }
    
    public static final ImageManager getSingleton()
    {
        // Creates the instance and its thread lazily on first use. After initialiseSingleton, the
        // next call makes a fresh pair.
        if (singleton == null)
        {
            singleton = new ImageManager();
            thread    = new Thread(singleton);
        }
        
        return singleton;
    }
    
    public SpriteGraphic getSpriteGraphic(String id)
    {
        // Linear search that compares each group's id with the interned argument. It returns null
        // when no group matches.
        for (loopCounter=0;loopCounter<spriteImages.length;loopCounter++)
        {
            if (spriteImages[loopCounter].getID().equals(id.intern()))
            {
                return spriteImages[loopCounter];
            }
        }
        
        return null;
    }
    
    public int getTotalCount()
    {
        return totalCount;
    }
    
    public static final void initialiseSingleton()
    {
        // Clears only the instance reference. The static thread field keeps its old thread until
        // getSingleton replaces it.
        singleton = null;
    }
    
    public boolean isErrorLoadingGraphics()
    {
        return errorLoadingGraphics;
    }
    
    public boolean isLoadedGraphics()
    {
        return loadedGraphics;
    }
    
    public boolean isLoadingGraphics()
    {
        return loadingGraphics;
    }
    
    public void run()
    {
        MediaTracker                tracker  = null;
        String []                   names    = null;
        PixelImage []               images   = null;
        int                         i        = 0, j = 0;
        InputStream                 inStream = null;
        byte []                     imageBytes = null;
        Image                       newImage = null;
        Enumeration                 spriteIds = null;
        String                      currentId = null;
        
        loadingGraphics = true;
        loadedCount     = 0;
        
        // MediaTracker needs a Component to track images, and a new Applet serves that role.
        tracker    = new MediaTracker(new Applet());
        // One slot per registered id, filled in enumeration order through j.
        spriteImages  = new SpriteGraphic[imagesToLoad.size()];
        
        spriteIds = imagesToLoad.keys();
        while (spriteIds.hasMoreElements())
        {
            currentId = (String)spriteIds.nextElement();
            names = (String [])imagesToLoad.get(currentId);

            images = new PixelImage[names.length];
            
            try
            {
                for (i=0;i<names.length;i++)
                {
                    try
                    {
                        // When the resource is missing, getResourceAsStream returns null. The
                        // wrapping succeeds, but readAllBytes then throws a NullPointerException,
                        // which sends control to the file fallback below.
                        inStream = new DataInputStream(getClass().getResourceAsStream("/images/"+names[i]));
                        
                        imageBytes = inStream.readAllBytes();
                        
                    }
                    catch (Exception e)
                    {
                        // Not available as a resource, fall back to the local images directory
                        inStream = new FileInputStream("images"+File.separator+names[i]);
                        
                        // For a FileInputStream, available() gives the bytes left in the file, so
                        // the whole file is read in one call.
                        imageBytes = new byte[inStream.available()];
                        inStream.read(imageBytes);
                        System.out.println("File: "+names[i]);
                    }
                    
                    inStream.close();
                    
                    newImage = Toolkit.getDefaultToolkit().createImage(imageBytes);
                    
                    // Using loadedCount as the tracker ID gives each image its own ID, so statusID
                    // below checks only this image.
                    tracker.addImage(newImage,loadedCount);
                    
                    // Passing true starts the load, and the result is ignored.
                    tracker.statusID(loadedCount,true);
                    // Polls every 10 ms until this image completes or any tracked image reports an
                    // error.
                    while (!tracker.isErrorAny() && tracker.statusID(loadedCount,false) != MediaTracker.COMPLETE)
                    {
                        Thread.sleep(10);
                    }
                    
                    if (tracker.isErrorAny())
                    {
                        // Handed to the outer catch, which stops all further loading.
                        throw new Exception("Tracker error: "+tracker.getErrorsAny());
                    }
                    
                    images[i] = new PixelImage(newImage);
                    
                    // Counts single images rather than groups, so it can be compared directly with
                    // totalCount.
                    loadedCount++;
                }
                
                // A group is stored only after every one of its files has loaded.
                spriteImages[j++] = new SpriteGraphic(currentId.intern(),images);
            }
            catch (Exception e)
            {
                // Any failure marks the error and breaks out of the id loop, so the remaining
                // groups are never loaded. names[i] identifies the file that failed.
                errorLoadingGraphics = true;
                
                System.out.println("Unable to load '"+names[i]+"': "+e.getMessage());
                
                break;
            }
        }
        
        loadingGraphics = false;
        // Set true even after an error, so callers must also check isErrorLoadingGraphics.
        loadedGraphics  = true;
        
        System.out.println("Loaded: "+loadedCount);
    }
}
