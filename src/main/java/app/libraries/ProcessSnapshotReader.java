/*
 * Builds a ProcessSnapshot for the current process by reading /proc/<own pid>: ownership via
 * lstat, then cmdline, stat and maps in that order, each through fileOpener. A missing /proc or
 * process directory raises RuntimeException, while any read or parse failure raises
 * ProcParserException and no partial snapshot is returned. Each file's reader is closed in its own
 * finally block, with close errors ignored.
 */
package app.libraries;

import com.peltara.newsroom.telemetry.reporter.libraries.ProcParserException;
import com.peltara.os.ErrnoException;
import com.peltara.os.Os;
import com.peltara.os.struct.Stat;
import com.peltara.shaded.slf4j.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import app.profile2.ProfileStatusKt;
import app.network.briroro.ConnectivityComponent;
import filesystem.MountStreamOpener;
import com.peltara.shaded.slf4j.LoggerFactory;
import network.NetworkInfoDefault;

/**
 * Service for parsing the linux /proc filesystem which has information about
 * running executables and loaded libraries.
 * 
 *
 */
public final class ProcessSnapshotReader {
	public static final Logger LOG=LoggerFactory.getLogger(ProcessSnapshotReader.class.getName());

	public final ConnectivityComponent procGuard;
	public final MountStreamOpener fileOpener;
	public final NetworkInfoDefault pidSource;
	public final ProfileStatusKt statSource;

       public ProcessSnapshotReader(){
		this.procGuard=new ConnectivityComponent(0);
		// fileOpener supplies the Reader for every /proc file that readSnapshot opens.
		this.fileOpener=new MountStreamOpener();
		this.pidSource=new NetworkInfoDefault(17);
		this.statSource=new ProfileStatusKt();
	}

    
    /**
     * Returns snapshot of this process
     * 
     * @throws ProcParserException
     */
    public ProcessSnapshot readSnapshot() throws ProcParserException {
		if (!new File("/proc").exists()){
			throw new RuntimeException("/proc not found");
		}
		File procDir = new File("/proc");
        
		// android.os.Process.myPid gives this process's id, so the snapshot always describes the
		// calling process.
		String pid=Integer.toString(android.os.Process.myPid());
		File myProcess = new File(procDir, pid);
		
		if (!myProcess.exists()){
			throw new RuntimeException(myProcess.getAbsolutePath() + " not found");
		}
        LOG.debug("Reading {}",myProcess.getAbsoluteFile());
        
        ProcessSnapshot snapshot = new ProcessSnapshot();

        // get uid, gid
        try {
            // The uid and gid are those of the /proc/<pid> directory itself; lstat does not follow
            // a symbolic link.
            Stat stat = Os.lstat(myProcess.getAbsolutePath());
            snapshot.uid = stat.getUid();
            snapshot.gid = stat.getGid();
            
        } catch (ErrnoException err) {
            throw new ProcParserException(err);
        }

        // get cmdline
        File cmdlineFile = new File(myProcess, "cmdline");
        snapshot.cmdline = new ArrayList<String>();
        BufferedReader reader=null;
        try {
        	reader = new BufferedReader(fileOpener.openReader(cmdlineFile));
            String line = reader.readLine();
            if (line != null) {
                // Arguments are NUL-separated and split drops trailing empty strings, so app NUL
                // --flag NUL gives [app, --flag]; an empty file leaves cmdline as an empty list.
                snapshot.cmdline.addAll(Arrays.asList(line.split("\0")));
            }
        } catch (FileNotFoundException e) {
            throw new ProcParserException(e);
        } catch (IOException e) {
            throw new ProcParserException(e);
        }finally{
        	if (reader!=null){
        		try{
        			reader.close();
        		}catch (IOException e){
        			// ignore
        		}
        	}
        }
        
        // get stat
        File statFile = new File(myProcess, "stat");
        try {
        	reader = new BufferedReader(fileOpener.openReader(statFile));
            // Only the first line of stat is parsed, which holds all the fields ProcStat keeps.
            snapshot.stat = new ProcessSnapshot.ProcStat(reader.readLine());
        } catch (FileNotFoundException e) {
            throw new ProcParserException(e);
        } catch (IOException e) {
            throw new ProcParserException(e);
        }finally{
        	if (reader!=null){
        		try{
        			reader.close();
        		}catch (IOException e){
        			// ignore
        		}
        	}
        }
        
        // get maps
        File mapsFile = new File(myProcess, "maps");
        snapshot.maps = new ArrayList<ProcessSnapshot.MemoryMapEntry>();
        try {
        	reader = new BufferedReader(fileOpener.openReader(mapsFile));
            String nextLine;
            while ((nextLine = reader.readLine()) != null) {
                // One malformed maps line aborts the whole read, discarding entries parsed so far.
                snapshot.maps.add(new ProcessSnapshot.MemoryMapEntry(nextLine));
            }
        } catch (FileNotFoundException e) {
            throw new ProcParserException(e);
        } catch (IOException e) {
            throw new ProcParserException(e);
        }finally{
        	if (reader!=null){
        		try{
        			reader.close();
        		}catch (IOException e){
        			// ignore
        		}
        	}
        }

        // The guard skips building the full dump string, which walks every map entry, when debug
        // logging is off.
        if (LOG.isDebugEnabled()){
            LOG.debug(snapshot.toString());
        }
        
        return snapshot;
    }
}
