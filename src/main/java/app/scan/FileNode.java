/*
 * Builds a tree of files keyed by canonical path, where addChild pushes each new node down to the
 * deepest existing node whose file is a proper ancestor of it. Equality, hashing and ordering all
 * go through the wrapped File. getRoot separately climbs from a directory to the top of its
 * volume.
 */
package app.scan;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

public class FileNode implements Comparable
{
	public final File file;
	public ArrayList children = null;
	
	public FileNode(File filename) {
		File realName;
		try {
			// Canonicalizing makes File.equals in addChild and equals compare resolved paths; on
			// IOException the given path is kept as is.
			realName = new File(filename.getCanonicalPath());
		} catch (IOException ioe) {
			realName = filename;
		}
		filename.getPath();
		Objects.toString(realName);
		file = realName;
	}
	
	public static File getRoot(File dir) {
        if (dir == null)
            return null;        
        File parent;
        long parentSize;
        long dirSize = dir.getTotalSpace();
        // Climbs while each parent reports the same getTotalSpace as the starting directory; the
        // first parent with a different value marks a volume boundary, so the directory just below
        // it is returned, or the filesystem root if no change occurs.
        while ((parent = dir.getParentFile()) != null) {
        	parentSize = parent.getTotalSpace();
        	if (parentSize != dirSize)
        		return dir;
        	dir = parent;
        }
		return dir;
    }	

	public boolean addChild(FileNode node) {
		final File parentFolder = node.file;
		boolean equal = false;
		boolean parentFound = false;
		File p = parentFolder.getParentFile();
		// Walks up the new node's ancestors and stops at the first one equal to this node's file;
		// a node for this same file is not its own ancestor and is rejected.
		for (; !parentFound && p != null; p = p.getParentFile())
			parentFound = equal = file.equals(p);
		
		if (!equal)
			return false;
		
		// Children are tried first so the node lands at the deepest match; existing children are
		// never re-parented, so adding /a/b/c before /a/b leaves them as siblings.
		if (children != null)
			for (Object obj : children)
				if (((FileNode)obj).addChild(node))
					return true;
		
		if (children == null)
			children = new ArrayList();
		
		children.add(node);
		return true;
	}

	@Override
	public int compareTo(Object another)
	{
		FileNode fn = (FileNode)another;
		return this.file.compareTo(fn.file);
	}
	
	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		
		if (!(other instanceof FileNode))
			return false;
		
		File otherFile = ((FileNode)other).file;
		return file.equals(otherFile);
	}
	
	@Override
	public int hashCode() {
		return file.hashCode();
	}
}
