/*
 * Holds the details of one breach alert and converts them to and from a JSON object with sixteen
 * named members. The constructor passes its values to BreachDetailValue. The nested TypeAdapter
 * writes through the SdkDVSecurityBreachDetail getters and reads into that type's builder. Nested
 * profile and user objects, enums, numbers, an EnumSet and an enum-keyed Map are all handed to
 * helper adapters from the shared Gson instance. Each helper is looked up on first use and kept in
 * a volatile field. The two generic types use TypeToken.getParameterized because a class literal
 * drops the element and key types.
 */
package com.peltara.sdkdatavaultsecurity.models;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.EnumSet;
import java.util.Map;

/**
 * Details of the user's information breached
 */
public final class BreachDetailImpl extends BreachDetailValue {
  /**
   * Passes all sixteen arguments unchanged, and in the same order, to the superclass constructor.
   */
  public BreachDetailImpl(
      String title,
      String description,
      String acquisitionDate,
      SdkDVSecurityBreachedPersonalProfile breachedProfileData,
      SdkDVSecurityBreachedUserInfo breachedUserData,
      SdkDVSecurityAlertStatus status,
      String site,
      String siteDescription,
      SdkDVSecurityBreachType breachType,
      Long recordCount,
      String alertDate,
      String breachDate,
      Integer severity,
      EnumSet<SdkDVSecurityBreachAsset> breachUserAssets,
      Map<SdkDVSecurityBreachAsset,Long> breachCountsByAssetType,
      String breachGuid) {
    super(title, description, acquisitionDate, breachedProfileData, breachedUserData, status, site, siteDescription, breachType, recordCount, alertDate, breachDate, severity, breachUserAssets, breachCountsByAssetType, breachGuid);
  }

  /**
   * The adapter is typed on the SdkDVSecurityBreachDetail type rather than this Impl class. It can
   * write any instance through its getters and builds results only through that type's builder.
   */
  public static final class BreachDetailTypeAdapter extends TypeAdapter<SdkDVSecurityBreachDetail> {
    /**
     * Every cache starts null and is filled on first use. volatile lets an adapter looked up by
     * one thread be seen by others. If two threads race on the first lookup, each calls getAdapter
     * and the last assignment stays.
     */
    public volatile TypeAdapter<String> stringAdapter;
    public volatile TypeAdapter<SdkDVSecurityBreachedPersonalProfile> personalProfileAdapter;
    public volatile TypeAdapter<SdkDVSecurityBreachedUserInfo> userInfoAdapter;
    public volatile TypeAdapter<SdkDVSecurityAlertStatus> statusAdapter;
    public volatile TypeAdapter<SdkDVSecurityBreachType> breachTypeAdapter;
    public volatile TypeAdapter<Long> longAdapter;
    public volatile TypeAdapter<Integer> integerAdapter;
    /**
     * The two generic caches carry full parameterized types: EnumSet of SdkDVSecurityBreachAsset,
     * and Map from SdkDVSecurityBreachAsset to Long. Gson therefore chooses helpers that know the
     * element, key and value types.
     */
    public volatile TypeAdapter<EnumSet<SdkDVSecurityBreachAsset>> assetSetAdapter;
    public volatile TypeAdapter<Map<SdkDVSecurityBreachAsset,Long>> assetCountsAdapter;
    /**
     * Gson supplies all nine kinds of helper adapter. It must be able to handle the nested
     * profile, user info and enum types before the first write or read.
     */
    public final Gson gson;

    public BreachDetailTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void write(final JsonWriter jsonWriter, final SdkDVSecurityBreachDetail object) throws IOException {
      // A null object becomes a JSON null, not an empty object, so the NULL check in read returns
      // it as null again.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      // Members are written in a fixed order from title to breachGuid. A null getter writes the
      // name followed by nullValue(). The writer's serializeNulls setting decides whether that
      // pair appears in the output or is dropped.
      jsonWriter.beginObject();
      jsonWriter.name("title");
      if (object.getTitle() == null) {
        jsonWriter.nullValue();
      } else {
        // The field is read once into a local variable so that the null check and the write use
        // the same reference even if another thread assigns the field in between.
        TypeAdapter<String> adapter = this.stringAdapter;
        if (adapter == null) {
          this.stringAdapter = adapter = this.gson.getAdapter(String.class);
        }
        adapter.write(jsonWriter, object.getTitle());
      }
      jsonWriter.name("description");
      if (object.getDescription() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> adapter = this.stringAdapter;
        if (adapter == null) {
          this.stringAdapter = adapter = this.gson.getAdapter(String.class);
        }
        adapter.write(jsonWriter, object.getDescription());
      }
      // acquisitionDate, alertDate and breachDate are plain strings. They are written as given
      // with no parsing, so their format is whatever the caller stored.
      jsonWriter.name("acquisitionDate");
      if (object.getAcquisitionDate() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> adapter = this.stringAdapter;
        if (adapter == null) {
          this.stringAdapter = adapter = this.gson.getAdapter(String.class);
        }
        adapter.write(jsonWriter, object.getAcquisitionDate());
      }
      // The nested profile is written by whatever adapter Gson returns for
      // SdkDVSecurityBreachedPersonalProfile. Its JSON shape is decided there, not here.
      jsonWriter.name("breachedProfileData");
      if (object.getBreachedProfileData() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<SdkDVSecurityBreachedPersonalProfile> adapter = this.personalProfileAdapter;
        if (adapter == null) {
          this.personalProfileAdapter = adapter = this.gson.getAdapter(SdkDVSecurityBreachedPersonalProfile.class);
        }
        adapter.write(jsonWriter, object.getBreachedProfileData());
      }
      jsonWriter.name("breachedUserData");
      if (object.getBreachedUserData() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<SdkDVSecurityBreachedUserInfo> adapter = this.userInfoAdapter;
        if (adapter == null) {
          this.userInfoAdapter = adapter = this.gson.getAdapter(SdkDVSecurityBreachedUserInfo.class);
        }
        adapter.write(jsonWriter, object.getBreachedUserData());
      }
      // status and breachType are enums, and each is encoded by the adapter Gson returns for its
      // type.
      jsonWriter.name("status");
      if (object.getStatus() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<SdkDVSecurityAlertStatus> adapter = this.statusAdapter;
        if (adapter == null) {
          this.statusAdapter = adapter = this.gson.getAdapter(SdkDVSecurityAlertStatus.class);
        }
        adapter.write(jsonWriter, object.getStatus());
      }
      jsonWriter.name("site");
      if (object.getSite() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> adapter = this.stringAdapter;
        if (adapter == null) {
          this.stringAdapter = adapter = this.gson.getAdapter(String.class);
        }
        adapter.write(jsonWriter, object.getSite());
      }
      jsonWriter.name("siteDescription");
      if (object.getSiteDescription() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> adapter = this.stringAdapter;
        if (adapter == null) {
          this.stringAdapter = adapter = this.gson.getAdapter(String.class);
        }
        adapter.write(jsonWriter, object.getSiteDescription());
      }
      jsonWriter.name("breachType");
      if (object.getBreachType() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<SdkDVSecurityBreachType> adapter = this.breachTypeAdapter;
        if (adapter == null) {
          this.breachTypeAdapter = adapter = this.gson.getAdapter(SdkDVSecurityBreachType.class);
        }
        adapter.write(jsonWriter, object.getBreachType());
      }
      jsonWriter.name("recordCount");
      if (object.getRecordCount() == null) {
        jsonWriter.nullValue();
      } else {
        // recordCount uses Gson's Long adapter, which follows the Gson instance's long
        // serialization policy. By default that writes a JSON number, but it can be set to write a
        // string.
        TypeAdapter<Long> adapter = this.longAdapter;
        if (adapter == null) {
          this.longAdapter = adapter = this.gson.getAdapter(Long.class);
        }
        adapter.write(jsonWriter, object.getRecordCount());
      }
      jsonWriter.name("alertDate");
      if (object.getAlertDate() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> adapter = this.stringAdapter;
        if (adapter == null) {
          this.stringAdapter = adapter = this.gson.getAdapter(String.class);
        }
        adapter.write(jsonWriter, object.getAlertDate());
      }
      jsonWriter.name("breachDate");
      if (object.getBreachDate() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> adapter = this.stringAdapter;
        if (adapter == null) {
          this.stringAdapter = adapter = this.gson.getAdapter(String.class);
        }
        adapter.write(jsonWriter, object.getBreachDate());
      }
      jsonWriter.name("severity");
      if (object.getSeverity() == null) {
        jsonWriter.nullValue();
      } else {
        // severity goes through Gson's Integer adapter, so it appears as a JSON number.
        TypeAdapter<Integer> adapter = this.integerAdapter;
        if (adapter == null) {
          this.integerAdapter = adapter = this.gson.getAdapter(Integer.class);
        }
        adapter.write(jsonWriter, object.getSeverity());
      }
      jsonWriter.name("breachUserAssets");
      if (object.getBreachUserAssets() == null) {
        jsonWriter.nullValue();
      } else {
        // TypeToken.getParameterized builds the type EnumSet<SdkDVSecurityBreachAsset>. getAdapter
        // returns a wildcard-typed adapter, so the cast is unchecked, which is why the method
        // suppresses that warning.
        TypeAdapter<EnumSet<SdkDVSecurityBreachAsset>> adapter = this.assetSetAdapter;
        if (adapter == null) {
          this.assetSetAdapter = adapter = (TypeAdapter<EnumSet<SdkDVSecurityBreachAsset>>) this.gson.getAdapter(TypeToken.getParameterized(EnumSet.class, SdkDVSecurityBreachAsset.class));
        }
        adapter.write(jsonWriter, object.getBreachUserAssets());
      }
      jsonWriter.name("breachCountsByAssetType");
      if (object.getBreachCountsByAssetType() == null) {
        jsonWriter.nullValue();
      } else {
        // The same pattern builds Map<SdkDVSecurityBreachAsset, Long> so the map adapter knows
        // both the key type and the value type. The map is written as one nested JSON value under
        // breachCountsByAssetType.
        TypeAdapter<Map<SdkDVSecurityBreachAsset,Long>> adapter = this.assetCountsAdapter;
        if (adapter == null) {
          this.assetCountsAdapter = adapter = (TypeAdapter<Map<SdkDVSecurityBreachAsset,Long>>) this.gson.getAdapter(TypeToken.getParameterized(Map.class, SdkDVSecurityBreachAsset.class, Long.class));
        }
        adapter.write(jsonWriter, object.getBreachCountsByAssetType());
      }
      // breachGuid is the last member written. After it, endObject() closes the object.
      jsonWriter.name("breachGuid");
      if (object.getBreachGuid() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> adapter = this.stringAdapter;
        if (adapter == null) {
          this.stringAdapter = adapter = this.gson.getAdapter(String.class);
        }
        adapter.write(jsonWriter, object.getBreachGuid());
      }
      jsonWriter.endObject();
    }

    @Override
    @SuppressWarnings("unchecked")
    public final SdkDVSecurityBreachDetail read(final JsonReader jsonReader) throws IOException {
      // A top-level JSON null is consumed and returned as a null object, without building
      // anything.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Each recognised member calls one builder setter, and absent members are never set. For
      // example, {"title":"T","severity":3} calls only setTitle("T") and setSeverity(3) before
      // build().
      SdkDVSecurityBreachDetail.Builder builder = SdkDVSecurityBreachDetail.builder();
      while (jsonReader.hasNext()) {
        String jsonName = jsonReader.nextName();
        // A member whose value is null is consumed and skipped, so its setter is never called. An
        // explicit null is therefore handled exactly like a missing member.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        // Names must match exactly, including case, and members may come in any order. If a name
        // appears twice, its setter is called twice with the later value.
        switch (jsonName) {
          case "title":
          {
            TypeAdapter<String> adapter = this.stringAdapter;
            if (adapter == null) {
              this.stringAdapter = adapter = this.gson.getAdapter(String.class);
            }
            builder.setTitle(adapter.read(jsonReader));
            // continue moves on to the next member of the while loop, not to the next case.
            continue;
          }
          case "description":
          {
            TypeAdapter<String> adapter = this.stringAdapter;
            if (adapter == null) {
              this.stringAdapter = adapter = this.gson.getAdapter(String.class);
            }
            builder.setDescription(adapter.read(jsonReader));
            continue;
          }
          case "acquisitionDate":
          {
            TypeAdapter<String> adapter = this.stringAdapter;
            if (adapter == null) {
              this.stringAdapter = adapter = this.gson.getAdapter(String.class);
            }
            builder.setAcquisitionDate(adapter.read(jsonReader));
            continue;
          }
          case "breachedProfileData":
          {
            // The nested profile is read by the same kind of helper used in write, so reading and
            // writing stay symmetric for that type.
            TypeAdapter<SdkDVSecurityBreachedPersonalProfile> adapter = this.personalProfileAdapter;
            if (adapter == null) {
              this.personalProfileAdapter = adapter = this.gson.getAdapter(SdkDVSecurityBreachedPersonalProfile.class);
            }
            builder.setBreachedProfileData(adapter.read(jsonReader));
            continue;
          }
          case "breachedUserData":
          {
            TypeAdapter<SdkDVSecurityBreachedUserInfo> adapter = this.userInfoAdapter;
            if (adapter == null) {
              this.userInfoAdapter = adapter = this.gson.getAdapter(SdkDVSecurityBreachedUserInfo.class);
            }
            builder.setBreachedUserData(adapter.read(jsonReader));
            continue;
          }
          case "status":
          {
            TypeAdapter<SdkDVSecurityAlertStatus> adapter = this.statusAdapter;
            if (adapter == null) {
              this.statusAdapter = adapter = this.gson.getAdapter(SdkDVSecurityAlertStatus.class);
            }
            builder.setStatus(adapter.read(jsonReader));
            continue;
          }
          case "site":
          {
            TypeAdapter<String> adapter = this.stringAdapter;
            if (adapter == null) {
              this.stringAdapter = adapter = this.gson.getAdapter(String.class);
            }
            builder.setSite(adapter.read(jsonReader));
            continue;
          }
          case "siteDescription":
          {
            TypeAdapter<String> adapter = this.stringAdapter;
            if (adapter == null) {
              this.stringAdapter = adapter = this.gson.getAdapter(String.class);
            }
            builder.setSiteDescription(adapter.read(jsonReader));
            continue;
          }
          case "breachType":
          {
            TypeAdapter<SdkDVSecurityBreachType> adapter = this.breachTypeAdapter;
            if (adapter == null) {
              this.breachTypeAdapter = adapter = this.gson.getAdapter(SdkDVSecurityBreachType.class);
            }
            builder.setBreachType(adapter.read(jsonReader));
            continue;
          }
          case "recordCount":
          {
            // A recordCount written as a string under the STRING policy is read back through the
            // same Long adapter.
            TypeAdapter<Long> adapter = this.longAdapter;
            if (adapter == null) {
              this.longAdapter = adapter = this.gson.getAdapter(Long.class);
            }
            builder.setRecordCount(adapter.read(jsonReader));
            continue;
          }
          case "alertDate":
          {
            TypeAdapter<String> adapter = this.stringAdapter;
            if (adapter == null) {
              this.stringAdapter = adapter = this.gson.getAdapter(String.class);
            }
            builder.setAlertDate(adapter.read(jsonReader));
            continue;
          }
          case "breachDate":
          {
            TypeAdapter<String> adapter = this.stringAdapter;
            if (adapter == null) {
              this.stringAdapter = adapter = this.gson.getAdapter(String.class);
            }
            builder.setBreachDate(adapter.read(jsonReader));
            continue;
          }
          case "severity":
          {
            TypeAdapter<Integer> adapter = this.integerAdapter;
            if (adapter == null) {
              this.integerAdapter = adapter = this.gson.getAdapter(Integer.class);
            }
            builder.setSeverity(adapter.read(jsonReader));
            continue;
          }
          case "breachUserAssets":
          {
            TypeAdapter<EnumSet<SdkDVSecurityBreachAsset>> adapter = this.assetSetAdapter;
            if (adapter == null) {
              // The same cast as in write is needed here. Reading uses the EnumSet-typed helper,
              // so builder.setBreachUserAssets receives an EnumSet.
              this.assetSetAdapter = adapter = (TypeAdapter<EnumSet<SdkDVSecurityBreachAsset>>) this.gson.getAdapter(TypeToken.getParameterized(EnumSet.class, SdkDVSecurityBreachAsset.class));
            }
            builder.setBreachUserAssets(adapter.read(jsonReader));
            continue;
          }
          case "breachCountsByAssetType":
          {
            TypeAdapter<Map<SdkDVSecurityBreachAsset,Long>> adapter = this.assetCountsAdapter;
            if (adapter == null) {
              // The enum-keyed map is read with the same parameterized helper as in write, so the
              // keys come back as SdkDVSecurityBreachAsset values.
              this.assetCountsAdapter = adapter = (TypeAdapter<Map<SdkDVSecurityBreachAsset,Long>>) this.gson.getAdapter(TypeToken.getParameterized(Map.class, SdkDVSecurityBreachAsset.class, Long.class));
            }
            builder.setBreachCountsByAssetType(adapter.read(jsonReader));
            continue;
          }
          case "breachGuid":
          {
            TypeAdapter<String> adapter = this.stringAdapter;
            if (adapter == null) {
              this.stringAdapter = adapter = this.gson.getAdapter(String.class);
            }
            builder.setBreachGuid(adapter.read(jsonReader));
            continue;
          }
          default:
          {
            // Unknown names are ignored. skipValue() consumes the whole value, including nested
            // objects or arrays, so the reader stays at the next member.
            jsonReader.skipValue();
          }
        }
      }
      // endObject() runs only after hasNext() reports no more members. The builder then produces
      // the result from the setters that were called.
      jsonReader.endObject();
      return builder.build();
    }

    @Override
    public final String toString() {
      // The text names the handled type so the adapter can be identified in Gson diagnostics.
      return "TypeAdapter(" + "SdkDVSecurityBreachDetail" + ")";
    }
  }
}
