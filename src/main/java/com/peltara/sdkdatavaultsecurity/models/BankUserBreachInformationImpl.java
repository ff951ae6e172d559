/*
 * Holds the bank account fields of a user found in a data breach and converts them to and from a
 * JSON object with seven named members. The constructor passes its values to
 * BankUserBreachInformationValue. The nested TypeAdapter works through the
 * SdkDVSecurityBankUserBreachInformation getters when writing and through its builder when
 * reading. Helper adapters for String, Integer and SdkDVSecurityUserInfoType come from the Gson
 * instance given at construction. Each is looked up the first time it is needed and then reused
 * from a volatile field.
 */
package com.peltara.sdkdatavaultsecurity.models;

import com.google.gson.Gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Bank account information of a user found in a data breach.
 */
public final class BankUserBreachInformationImpl extends BankUserBreachInformationValue {
  /**
   * Passes all seven arguments unchanged, and in the same order, to the superclass constructor.
   */
  public BankUserBreachInformationImpl(
      String accountNumber,
      String routingInfo,
      Integer matchConfidence,
      String label,
      String externalId,
      String guid,
      SdkDVSecurityUserInfoType userInfoType) {
    super(accountNumber, routingInfo, matchConfidence, label, externalId, guid, userInfoType);
  }

  /**
   * The adapter is typed on the SdkDVSecurityBankUserBreachInformation type rather than this Impl
   * class. It reads every value through getters and builds results through that type's builder.
   */
  public static final class BankUserBreachInformationTypeAdapter extends TypeAdapter<SdkDVSecurityBankUserBreachInformation> {
    /**
     * These volatile caches let a helper adapter looked up on one thread be seen by other threads.
     * If two threads race on the first lookup, each calls getAdapter and the last assignment
     * stays.
     */
    public volatile TypeAdapter<String> stringAdapter;
    public volatile TypeAdapter<SdkDVSecurityUserInfoType> userInfoTypeAdapter;
    public volatile TypeAdapter<Integer> integerAdapter;
    /**
     * Gson supplies every helper adapter. It must be able to handle String, Integer and
     * SdkDVSecurityUserInfoType before the first write or read.
     */
    public final Gson gson;

    public BankUserBreachInformationTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void write(final JsonWriter jsonWriter, final SdkDVSecurityBankUserBreachInformation object) throws IOException {
      // A null object becomes a JSON null, not an empty object, so the NULL check in read returns
      // it as null again.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      // Members are written in a fixed order. A null getter writes the name followed by
      // nullValue(), and the writer's serializeNulls setting decides whether that pair appears in
      // the output or is dropped.
      jsonWriter.beginObject();
      jsonWriter.name("accountNumber");
      if (object.getAccountNumber() == null) {
        jsonWriter.nullValue();
      } else {
        // The field is read once into a local variable so that the null check and the write use
        // the same reference even if another thread assigns the field in between.
        TypeAdapter<String> adapter = this.stringAdapter;
        if (adapter == null) {
          this.stringAdapter = adapter = this.gson.getAdapter(String.class);
        }
        adapter.write(jsonWriter, object.getAccountNumber());
      }
      jsonWriter.name("routingInfo");
      if (object.getRoutingInfo() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> adapter = this.stringAdapter;
        if (adapter == null) {
          this.stringAdapter = adapter = this.gson.getAdapter(String.class);
        }
        adapter.write(jsonWriter, object.getRoutingInfo());
      }
      jsonWriter.name("matchConfidence");
      if (object.getMatchConfidence() == null) {
        jsonWriter.nullValue();
      } else {
        // matchConfidence goes through Gson's Integer adapter, so it appears as a JSON number
        // rather than a string.
        TypeAdapter<Integer> adapter = this.integerAdapter;
        if (adapter == null) {
          this.integerAdapter = adapter = this.gson.getAdapter(Integer.class);
        }
        adapter.write(jsonWriter, object.getMatchConfidence());
      }
      jsonWriter.name("label");
      if (object.getLabel() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> adapter = this.stringAdapter;
        if (adapter == null) {
          this.stringAdapter = adapter = this.gson.getAdapter(String.class);
        }
        adapter.write(jsonWriter, object.getLabel());
      }
      jsonWriter.name("externalId");
      if (object.getExternalId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> adapter = this.stringAdapter;
        if (adapter == null) {
          this.stringAdapter = adapter = this.gson.getAdapter(String.class);
        }
        adapter.write(jsonWriter, object.getExternalId());
      }
      jsonWriter.name("guid");
      if (object.getGuid() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> adapter = this.stringAdapter;
        if (adapter == null) {
          this.stringAdapter = adapter = this.gson.getAdapter(String.class);
        }
        adapter.write(jsonWriter, object.getGuid());
      }
      // userInfoType is encoded by whatever adapter Gson returns for SdkDVSecurityUserInfoType.
      jsonWriter.name("userInfoType");
      if (object.getUserInfoType() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<SdkDVSecurityUserInfoType> adapter = this.userInfoTypeAdapter;
        if (adapter == null) {
          this.userInfoTypeAdapter = adapter = this.gson.getAdapter(SdkDVSecurityUserInfoType.class);
        }
        adapter.write(jsonWriter, object.getUserInfoType());
      }
      jsonWriter.endObject();
    }

    @Override
    @SuppressWarnings("unchecked")
    public final SdkDVSecurityBankUserBreachInformation read(final JsonReader jsonReader) throws IOException {
      // A top-level JSON null is consumed and returned as a null object, without building
      // anything.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      SdkDVSecurityBankUserBreachInformation.Builder builder = SdkDVSecurityBankUserBreachInformation.builder();
      while (jsonReader.hasNext()) {
        String jsonName = jsonReader.nextName();
        // A member whose value is null is consumed and skipped, so its builder setter is never
        // called. An explicit null is therefore handled exactly like a missing member.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        // Names must match exactly, including case, and members may come in any order. If a name
        // appears twice, its setter is called twice.
        switch (jsonName) {
          case "accountNumber":
          {
            TypeAdapter<String> adapter = this.stringAdapter;
            if (adapter == null) {
              this.stringAdapter = adapter = this.gson.getAdapter(String.class);
            }
            builder.setAccountNumber(adapter.read(jsonReader));
            // continue moves on to the next member of the while loop, not to the next case.
            continue;
          }
          case "routingInfo":
          {
            TypeAdapter<String> adapter = this.stringAdapter;
            if (adapter == null) {
              this.stringAdapter = adapter = this.gson.getAdapter(String.class);
            }
            builder.setRoutingInfo(adapter.read(jsonReader));
            continue;
          }
          case "matchConfidence":
          {
            TypeAdapter<Integer> adapter = this.integerAdapter;
            if (adapter == null) {
              this.integerAdapter = adapter = this.gson.getAdapter(Integer.class);
            }
            builder.setMatchConfidence(adapter.read(jsonReader));
            continue;
          }
          case "label":
          {
            TypeAdapter<String> adapter = this.stringAdapter;
            if (adapter == null) {
              this.stringAdapter = adapter = this.gson.getAdapter(String.class);
            }
            builder.setLabel(adapter.read(jsonReader));
            continue;
          }
          case "externalId":
          {
            TypeAdapter<String> adapter = this.stringAdapter;
            if (adapter == null) {
              this.stringAdapter = adapter = this.gson.getAdapter(String.class);
            }
            builder.setExternalId(adapter.read(jsonReader));
            continue;
          }
          case "guid":
          {
            TypeAdapter<String> adapter = this.stringAdapter;
            if (adapter == null) {
              this.stringAdapter = adapter = this.gson.getAdapter(String.class);
            }
            builder.setGuid(adapter.read(jsonReader));
            continue;
          }
          case "userInfoType":
          {
            TypeAdapter<SdkDVSecurityUserInfoType> adapter = this.userInfoTypeAdapter;
            if (adapter == null) {
              this.userInfoTypeAdapter = adapter = this.gson.getAdapter(SdkDVSecurityUserInfoType.class);
            }
            builder.setUserInfoType(adapter.read(jsonReader));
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
      return "TypeAdapter(" + "SdkDVSecurityBankUserBreachInformation" + ")";
    }
  }
}
