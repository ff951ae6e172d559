/*
 * Asset for a nested entry whose bytes come from the top of a stack of filters. getParsedStream
 * builds a parser from the entry's metadata on first call and caches it. It builds an ISO media
 * parser for 3GPP, 3GPP2 and MP4 video, an ID3 parser for MPEG audio, and a plain stream-backed
 * asset for every other type.
 */
package app.scanner.archive;

import app.assets.AbstractAsset;
import app.assets.StreamBackedAsset;

import com.peltara.scan.file.media.id3.Id3Tag;
import com.peltara.scan.file.media.iso.IsoMediaAsset;

import filetype.FileType;

import filters.StackableFilter;

import java.io.IOException;
import java.io.InputStream;
import java.util.Stack;

import com.peltara.scan.ResourceMetadata;

import mimetype.MimeTypes;

public final class StackedStreamResource extends AbstractAsset {

	public final Stack<StackableFilter> filterStack;
	public final int index;
	public StreamBackedAsset parsedStream;
	
	public StackedStreamResource(ResourceMetadata metadata, String nestedUri, int index, Stack<StackableFilter> stack) {
		super(nestedUri);
		this.cache = metadata;
		this.index = index;
		// An empty stack is rejected here so that getParsedStream can peek safely.
		if(stack.isEmpty()) {
			throw new IllegalArgumentException("Empty Stack<StackableFilters>");
		}
		filterStack = stack;
	}
	
	public final StreamBackedAsset getParsedStream() throws IOException {
		if(parsedStream == null) {
			// A null content type in the metadata would throw NullPointerException at the type
			// checks below.
			FileType contentType = cache.getContentMediaType();
			long size = cache.getSize();
			String name = uri;
			Stack<StackableFilter> super_stack = filterStack;

			// The stack is held by reference, so this throws if other code empties it before the
			// first parse.
			if (super_stack.isEmpty()) {
				throw new IllegalStateException("Already consumed InputStream");
			}

			// The top filter is only peeked, never popped, so it stays on the shared stack.
			InputStream untransformed_stream = super_stack.peek().get();

			if (contentType.equals(MimeTypes.VIDEO_3GPP) || contentType.equals(MimeTypes.VIDEO_3GPP2) || contentType.equals(MimeTypes.VIDEO_MP4)) {
				this.parsedStream = new IsoMediaAsset(name, untransformed_stream, size, contentType);
			} else if (MimeTypes.AUDIO_MPEG.equals(contentType)) {
				this.parsedStream = Id3Tag.parse(untransformed_stream, name);
			} else {
				this.parsedStream = new StreamBackedAsset((int) size, untransformed_stream, name, contentType);
			}

		}
		return parsedStream;
	}
}
