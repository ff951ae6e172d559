/*
 * Defines twelve extension descriptors over a family of container messages and registers them
 * together. The count extension is a scalar INT32 set up by its field initializer. The others are
 * built in the static block, which runs after that initializer because static initialization
 * follows declaration order. Apart from kind, each of those describes a repeated list of ProtoItem
 * messages. registerAll adds all twelve to the given registry, and calling it triggers class
 * initialization first, so every field is assigned before it is read.
 */
package app.proto;

import app.proto.model.CountMessage;
import app.proto.model.DetailsMessage;
import app.proto.model.EntriesMessage;
import app.proto.model.ItemsMessage;
import app.proto.model.ListMessage;
import app.proto.model.OptionsMessage;
import app.proto.model.ProtoItem;
import app.proto.model.RefsMessage;
import app.proto.model.SubitemsMessage;
import app.proto.model.TagsMessage;

import java.util.List;

import app.protobuf.ExtensionRegistry;
import app.protobuf.FieldType;
import app.protobuf.ProtoExtension;

public final class ProtoExtensions {
    /**
     * Scalar INT32 extension on CountMessage with number 151; 0 and null are passed alongside the
     * number.
     */
    public static final ProtoExtension.Extension<CountMessage, Integer> countExtension = ProtoExtension.createScalar(CountMessage.DEFAULT_INSTANCE, 0, null, 151, FieldType.INT32, Integer.class);
    public static final ProtoExtension.Extension<ItemsMessage, List<ProtoItem>> itemsExtension;
    public static final ProtoExtension.Extension<SubitemsMessage, List<ProtoItem>> subitemsExtension;
    public static final ProtoExtension.Extension<ListMessage, List<ProtoItem>> listExtension;
    public static final ProtoExtension.Extension<DetailsMessage, List<ProtoItem>> rawExtension;
    public static final ProtoExtension.Extension<DetailsMessage, List<ProtoItem>> detailsExtension;
    public static final ProtoExtension.Extension<DetailsMessage, List<ProtoItem>> extensionsExtension;
    public static final ProtoExtension.Extension<DetailsMessage, ProtoItem.Details.Kind> kindExtension;
    public static final ProtoExtension.Extension<EntriesMessage, List<ProtoItem>> entriesExtension;
    public static final ProtoExtension.Extension<TagsMessage, List<ProtoItem>> tagsExtension;
    public static final ProtoExtension.Extension<OptionsMessage, List<ProtoItem>> optionsExtension;
    public static final ProtoExtension.Extension<RefsMessage, List<ProtoItem>> refsExtension;

    static {
        ItemsMessage defaultInstance = ItemsMessage.DEFAULT_INSTANCE;
        // One ProtoItem default instance and ProtoItem.class are shared by every repeated
        // extension below, and the FieldType local is shared by every extension built in this
        // block.
        ProtoItem defaultInstance2 = ProtoItem.DEFAULT_INSTANCE;
        FieldType fieldType = FieldType.MESSAGE;
        // Number 150 recurs across eight extensions, but each of the eight is attached to a
        // different container type, so no two share both container and number.
        itemsExtension = ProtoExtension.createRepeated(defaultInstance, defaultInstance2, 150, fieldType, ProtoItem.class);
        subitemsExtension = ProtoExtension.createRepeated(SubitemsMessage.DEFAULT_INSTANCE, defaultInstance2, 150, fieldType, ProtoItem.class);
        listExtension = ProtoExtension.createRepeated(ListMessage.DEFAULT_INSTANCE, defaultInstance2, 150, fieldType, ProtoItem.class);
        DetailsMessage defaultInstance3 = DetailsMessage.DEFAULT_INSTANCE;
        // DetailsMessage carries four extensions (raw, details, extensions and kind), each with
        // its own number from 150 to 153.
        rawExtension = ProtoExtension.createRepeated(defaultInstance3, defaultInstance2, 150, fieldType, ProtoItem.class);
        detailsExtension = ProtoExtension.createRepeated(defaultInstance3, defaultInstance2, 152, fieldType, ProtoItem.class);
        extensionsExtension = ProtoExtension.createRepeated(defaultInstance3, defaultInstance2, 153, fieldType, ProtoItem.class);
        ProtoItem.Details.Kind kind = ProtoItem.Details.Kind.DEFAULT;
        // The only scalar built in this block: a Details.Kind value, with Kind.DEFAULT in both
        // positions where the count extension passes 0 and null.
        kindExtension = ProtoExtension.createScalar(defaultInstance3, kind, kind, 151, fieldType, ProtoItem.Details.Kind.class);
        entriesExtension = ProtoExtension.createRepeated(EntriesMessage.DEFAULT_INSTANCE, defaultInstance2, 150, fieldType, ProtoItem.class);
        tagsExtension = ProtoExtension.createRepeated(TagsMessage.DEFAULT_INSTANCE, defaultInstance2, 150, fieldType, ProtoItem.class);
        optionsExtension = ProtoExtension.createRepeated(OptionsMessage.DEFAULT_INSTANCE, defaultInstance2, 150, fieldType, ProtoItem.class);
        refsExtension = ProtoExtension.createRepeated(RefsMessage.DEFAULT_INSTANCE, defaultInstance2, 150, fieldType, ProtoItem.class);
    }

    public static void registerAll(ExtensionRegistry extensionRegistry) {
        // Registration order mirrors the field declarations, and each extension is added once
        // here.
        extensionRegistry.add(countExtension);
        extensionRegistry.add(itemsExtension);
        extensionRegistry.add(subitemsExtension);
        extensionRegistry.add(listExtension);
        extensionRegistry.add(rawExtension);
        extensionRegistry.add(detailsExtension);
        extensionRegistry.add(extensionsExtension);
        extensionRegistry.add(kindExtension);
        extensionRegistry.add(entriesExtension);
        extensionRegistry.add(tagsExtension);
        extensionRegistry.add(optionsExtension);
        extensionRegistry.add(refsExtension);
    }
}
